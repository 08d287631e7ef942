package com.velnemex.base.user.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.encrypt.ToolsEncrypt;

/**
 * 登录帮助类：打开登录界面，并判断登录界面的返回结果
 */
public class WannooLoginHelper {

    public static final int REQUEST = 7301;// 登录请求码
    public static final int RESULT = 7302;// 登录成功返回码

    public static void toLogin(Context context) {
        Intent intent = new Intent(context, WannooLoginActivity.class);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    public static void toLogin(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), WannooLoginActivity.class), REQUEST);
    }

    // 积分商城版登录，与普通登录同一界面
    public static void toLogin2(Context context) {
        toLogin(context);
    }

    public static void toLogin2(Fragment fragment) {
        toLogin(fragment);
    }

    /**
     * 未登录时提示必须登录
     *
     * @return true 未登录，已显示提示
     */
    public static boolean showMustLoginDialog(Context context) {
        return showMustLoginDialog(context, false);
    }

    /**
     * @param finish 取消登录时关闭界面
     */
    public static boolean showMustLoginDialog(final Context context, final boolean finish) {
        if (Tools.isLogin()) {
            return false;
        }
        ToolsDialog.showDialog(context, "您还未登录，请先登录！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finish && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toLogin(context);
            }
        });
        return true;
    }

    public static boolean showMustLoginDialog(Fragment fragment) {
        return showMustLoginDialog(fragment, false);
    }

    public static boolean showMustLoginDialog(final Fragment fragment, final boolean finish) {
        if (Tools.isLogin()) {
            return false;
        }
        ToolsDialog.showDialog(fragment.getContext(), "您还未登录，请先登录！", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finish && null != fragment.getActivity()) {
                    fragment.getActivity().finish();
                }
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                toLogin(fragment);
            }
        });
        return true;
    }

    // 是否是登录界面的返回
    public static boolean isLoginBack(int requestCode) {
        return REQUEST == requestCode;
    }

    public static boolean isLoginSuccess(int resultCode) {
        return RESULT == resultCode;
    }

    public static boolean isLoginSuccess(int requestCode, int resultCode) {
        return isLoginBack(requestCode) && isLoginSuccess(resultCode);
    }

    /**
     * 提交服务端的密码：调用方给出的 MD5 密码再做一次 MD5
     */
    public static String getPassword(String password) {
        return ToolsEncrypt.md5Encrypt(password);
    }
}
