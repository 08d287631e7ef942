package com.velnemex.mine.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velnemex.base.BaseActivity;
import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.dialog.withdraw.DialogPassword;
import com.velnemex.base.user.login.WannooLoginHelper;
import com.velnemex.mine.R;

/**
 * 安全设置·提现密码：修改（先输入原密码，再设置新密码），忘记密码时短信重设；
 * 还没有提现密码时接口返回 404001，由 HttpCallback 引导设置
 */
public class MineSettingSecurityWithdrawActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wannoo_activity_mine_setting_security_withdraw);
        setTitleText("提现密码");

        findViewById(R.id.wannoo_mine_setting_security_withdraw_change).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DialogPassword(context).setOnPasswordListener(new DialogPassword.PasswordBack() {
                    @Override
                    public void passwordSuccess(final String oldPassword) {
                        new DialogPassword(context, 1).setOnPasswordListener(new DialogPassword.PasswordBack() {
                            @Override
                            public void passwordSuccess(String newPassword) {
                                toChange(oldPassword, newPassword);
                            }
                        });
                    }
                });
            }
        });
        findViewById(R.id.wannoo_mine_setting_security_withdraw_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MineSettingSecurityWithdrawForgetActivity.class));
            }
        });
    }

    private void toChange(String oldPassword, String newPassword) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("old_pwd", WannooLoginHelper.getPassword(oldPassword));
        map.put("new_pwd", WannooLoginHelper.getPassword(newPassword));
        ToolsHttp.post(context, Port.USER.WITHDRAW_PASSWORD_CHANGE, map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsDialog.showHintDialog(context, "提现密码修改成功");
            }
        });
    }
}
