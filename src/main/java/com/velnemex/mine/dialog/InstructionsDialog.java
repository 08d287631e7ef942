/*
 * Shows a read-only dialog with a block of usage rules passed in at construction, and picks its
 * title from a flag. The constructor only stores the content and the flag, and onCreate applies
 * them. The dismiss image closes the dialog.
 */
package com.velnemex.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnemex.mine.R;

public class InstructionsDialog extends Dialog {

    private Context mContext;
    private TextView mTvInstruc,mTvInstrucTitle;
    private String mFlag;
    private String mContant;
    private ImageView mImgDismiss;

    public InstructionsDialog(@NonNull Context context,String flag,String contant) {
        super(context, R.style.WannooDialog);
        this.mContext = context;
        this.mFlag = flag;
        this.mContant = contant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_instruction);
        initView();
    }

    private void initView() {
        mTvInstruc = (TextView) findViewById(R.id.tv_instruc);
        mTvInstrucTitle = (TextView) findViewById(R.id.tv_instruc_title);
        mImgDismiss = (ImageView) findViewById(R.id.img_dismiss);

        mTvInstruc.setText(mContant);
        // Only the exact string "recharge" gives the points-recharge rules title. Any other flag,
        // including null, falls through to the points-transfer rules title.
        if (TextUtils.equals("recharge",mFlag)){
            mTvInstrucTitle.setText("【积分充值】—使用规则");
        }else {
            mTvInstrucTitle.setText("【积分转赠】—使用规则");
        }

        mImgDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
