package com.velnemex.mine.activity.setting;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsText;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;
import com.velnemex.base.tools.skip.SkipResult;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;

/**
 * 安全设置·修改登录密码：原密码、新密码两次；成功后返回 SkipResult.SUCCESS，由设置页退出登录
 */
public class MineSettingSecurityPasswordActivity extends BaseActivity {

    private EditText mEditOld;
    private EditText mEditNew;
    private EditText mEditAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_setting_security_password);
        setTitleText("修改登录密码");

        mEditOld = findViewById(R.id.wannoo_mine_setting_security_password_old);
        mEditNew = findViewById(R.id.wannoo_mine_setting_security_password_new);
        mEditAgain = findViewById(R.id.wannoo_mine_setting_security_password_again);
        findViewById(R.id.wannoo_mine_setting_security_password_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChange();
            }
        });
    }

    private void toChange() {
        String strOld = ToolsText.getEditString(mEditOld, "请输入原密码");
        if (TextUtils.isEmpty(strOld)) return;
        String strNew = ToolsText.getEditString(mEditNew, "请输入新密码");
        if (TextUtils.isEmpty(strNew)) return;
        String strAgain = ToolsText.getEditString(mEditAgain, "请再次输入新密码");
        if (TextUtils.isEmpty(strAgain)) return;
        if (!TextUtils.equals(strNew, strAgain)) {
            mEditAgain.setError("两次输入的密码不一致");
            mEditAgain.requestFocus();
            return;
        }

        ToolsHttpMap map = new ToolsHttpMap();
        map.put("old_pwd", WannooLoginHelper.getPassword(ToolsEncrypt.md5Encrypt(strOld)));
        map.put("new_pwd", WannooLoginHelper.getPassword(ToolsEncrypt.md5Encrypt(strNew)));
        ToolsHttp.post(context, Port.USER.CHANGE, map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsDialog.showHintDialog(context, "密码修改成功，请重新登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(SkipResult.SUCCESS);
                        finish();
                    }
                });
            }
        });
    }
}
