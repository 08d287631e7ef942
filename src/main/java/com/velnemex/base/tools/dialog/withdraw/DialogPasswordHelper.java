package com.velnemex.base.tools.dialog.withdraw;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.velnemex.base.http.ToolsHttp;
import com.velnemex.base.http.ToolsHttpMap;
import com.velnemex.base.http.callback.HttpCallbackNull;
import com.velnemex.base.port.Port;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.user.login.WannooLoginHelper;

/**
 * 提现密码：接口提示未设置提现密码时，引导用户设置
 */
public class DialogPasswordHelper {

    /**
     * 提示 msg，确定后输入两次新密码，提交到 Port.USER.WITHDRAW_PASSWORD
     */
    public static void toSetWithdrawPassword(final Context context, String msg,
                                             final DialogPasswordSettingIface iface) {
        ToolsDialog.showDialog(context, TextUtils.isEmpty(msg) ? "请先设置提现密码" : msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iface.onCancel();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogPassword password = new DialogPassword(context, 1);
                        password.setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                iface.onCancel();
                            }
                        });
                        password.setOnPasswordListener(new DialogPassword.PasswordBack() {
                            @Override
                            public void passwordSuccess(String md5Password) {
                                setWithdrawPassword(context, md5Password, iface);
                            }
                        });
                    }
                });
    }

    private static void setWithdrawPassword(Context context, String md5Password,
                                            final DialogPasswordSettingIface iface) {
        ToolsHttpMap map = new ToolsHttpMap();
        map.put("new_pwd", WannooLoginHelper.getPassword(md5Password));  // 新的提现密码
        ToolsHttp.post(context, Port.USER.WITHDRAW_PASSWORD, map, new HttpCallbackNull() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                ToolsToast.showToast("提现密码设置成功");
                iface.onSuccess();
            }

            @Override
            public void onError(int code, String msg, Throwable throwable) {
                super.onError(code, msg, throwable);
                iface.onError();
            }
        });
    }
}
