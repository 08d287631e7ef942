/*
 * Shows a dialog with a title, a description and a confirm button whose text and color come from
 * values stored before the dialog is created. setTitleAndDescribe must be called before the dialog
 * is first shown, because onCreate reads the three fields only once. Confirm calls the registered
 * listener and dismisses; cancel only dismisses.
 */
package com.velnemex.earnings.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnemex.earnings.R;

/**
 * 自定义类似系统提示框样式的Dialog
 */

public class TipDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String title;
    private String des;
    private String mSubViewText;

    public TipDialog(@NonNull Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The values are only stored here; calling this after the first show does not update the views
     * already built in onCreate.
     */
    public void setTitleAndDescribe(String title, String des, String subViewText) {
        this.title = title;
        this.des = des;
        this.mSubViewText = subViewText;
    }

    private onConfirmListener listener;

    public void setConfirmListener(onConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tip);

        TextView tvConfirm=findViewById(R.id.tv_confirm);
        TextView tvCancle=findViewById(R.id.tv_cancel);

        TextView tvTitle=findViewById(R.id.tv_title);
        TextView tvDes=findViewById(R.id.tv_des);

        tvTitle.setText(title);
        tvDes.setText(des);
        tvConfirm.setText(mSubViewText);

        // TextUtils.equals accepts null, so a null button text simply selects blue instead of
        // throwing.
        if (TextUtils.equals("联系",mSubViewText)){
            tvConfirm.setTextColor(mContext.getResources().getColor(R.color.purple));
        }else{
            tvConfirm.setTextColor(mContext.getResources().getColor(R.color.blue));
        }
        tvConfirm.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_confirm) {
            // A listener must be registered before confirm is tapped; if none is set, this line
            // throws a NullPointerException.
            listener.confirm();
            dismiss();
        } else if (id == R.id.tv_cancel) {
            dismiss();
        }
    }

    public interface onConfirmListener {
        void confirm();
    }


}
