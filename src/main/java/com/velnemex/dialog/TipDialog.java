package com.velnemex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.velnemex.approve.R;

/**
 * 提示如何查看自己的微信号
 */
public class TipDialog extends Dialog {

    public TipDialog(Activity activity) {
        super(activity, R.style.WannooDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_dialog_tip_wx);
        findViewById(R.id.wannoo_dialog_tip_wx_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
