package com.velnemex.base.tools.dialog.withdraw;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.velnemex.base.R;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;

/**
 * 提现密码输入框（6位数字），创建即显示
 * mode 0：输入提现密码；mode 1：设置新密码，输入两次一致才返回
 */
public class DialogPassword {

    /** 密码输入完成，返回密码的 MD5 */
    public interface PasswordBack {
        void passwordSuccess(String md5Password);
    }

    private static final int LENGTH = 6;

    private final Dialog dialog;
    private final int mode;
    private final TextView title;
    private final EditText edit;
    private String first; // mode 1 第一次输入的密码
    private PasswordBack passwordBack;

    public DialogPassword(Context context) {
        this(context, 0);
    }

    public DialogPassword(Context context, int mode) {
        this.mode = mode;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.wannoo_dialog_password);
        dialog.setCanceledOnTouchOutside(false);

        title = dialog.findViewById(R.id.wannoo_dialog_password_title);
        edit = dialog.findViewById(R.id.wannoo_dialog_password_edit);
        title.setText(1 == mode ? "请设置新的提现密码" : "请输入提现密码");

        dialog.findViewById(R.id.wannoo_dialog_password_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.findViewById(R.id.wannoo_dialog_password_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSure();
            }
        });
        dialog.show();
    }

    public DialogPassword setOnPasswordListener(PasswordBack passwordBack) {
        this.passwordBack = passwordBack;
        return this;
    }

    /** 取消（点取消或返回键）时的回调 */
    void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        dialog.setOnCancelListener(listener);
    }

    private void btnSure() {
        String password = edit.getText().toString().trim();
        if (password.length() != LENGTH || !TextUtils.isDigitsOnly(password)) {
            edit.setError("请输入6位数字密码");
            return;
        }
        edit.setError(null);
        if (1 == mode) {
            if (first == null) {
                // 第一次输入，再确认一次
                first = password;
                edit.setText("");
                title.setText("请再次输入新的提现密码");
                return;
            }
            if (!first.equals(password)) {
                first = null;
                edit.setText("");
                title.setText("请设置新的提现密码");
                edit.setError("两次输入的密码不一致，请重新设置");
                return;
            }
        }
        dialog.dismiss();
        if (passwordBack != null) {
            passwordBack.passwordSuccess(ToolsEncrypt.md5Encrypt(password));
        }
    }
}
