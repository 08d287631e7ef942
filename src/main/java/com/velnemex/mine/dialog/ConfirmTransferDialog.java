/*
 * Shows a modal dialog that collects a password to confirm a transfer and passes it, hashed, to a
 * listener the caller supplies. The caller has to call setListener before the user taps confirm,
 * because the confirm handler calls the listener directly. Tapping the dismiss image only closes
 * the dialog.
 */
package com.velnemex.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.mine.R;

public class ConfirmTransferDialog extends Dialog {

    private Context mContext;
    private  ITListener mListener;
    private EditText mEditPsw;

    public ConfirmTransferDialog(@NonNull Context context) {
        super(context, R.style.WannooDialog);
        this.mContext = context;
    }

    public void setListener(ITListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transfer);
        initView();
    }

    private void initView() {
        findViewById(R.id.img_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mEditPsw = (EditText) findViewById(R.id.edit_login_psw);

        TextView btnConfirm = (TextView) findViewById(R.id.tv_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed first, so an entry made only of spaces counts as empty. It
                // then only shows a toast asking for the password, and the listener is not called.
                String psw = mEditPsw.getText().toString().trim();
                if (TextUtils.isEmpty(psw)){
                    ToolsToast.showToast("请输入密码");
                    return;
                }
                // The listener never gets the plain text. It gets md5Encrypt applied twice, where
                // the outer call hashes the output of the inner call.
                mListener.confirmTransfer(ToolsEncrypt.md5Encrypt(ToolsEncrypt.md5Encrypt(psw)));
            }
        });

    }

    public interface ITListener {
        void confirmTransfer(String psw);
    }
}
