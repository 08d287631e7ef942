/*
 * Builds and shows AlertDialogs for common prompts: one-button notices, cancel/confirm choices,
 * retry prompts, a prompt whose positive button reads 去完善, and a leave-or-save prompt. Each method
 * configures an AlertDialog.Builder, calls show() and returns the shown dialog so the caller can
 * dismiss it later. Most methods first turn a null context into a toast of the same message and
 * return null. showRetryDialog, showNetWorkDialog, showLoseDialog and showHintSaveDialog have no
 * such check. The CancelableTrue variants keep the builder's default cancelable setting, so back
 * press or an outside tap closes them; most others call setCancelable(false).
 */
package com.velnemex.base.tools;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

public class ToolsDialog {

    /**
     * 只带确定的提示
     */
    public static AlertDialog showHintDialog(Context context, String message) {
        // A null listener means the button only dismisses the dialog.
        return showHintDialog(context, message, null);
    }

    /**
     * 解析异常
     */
    public static AlertDialog showJsonDialog(Context context) {
        return showHintDialog(context, "数据解析异常！请稍后重试");
    }

    /**
     * 带确定和确定事件的提示
     */
    public static AlertDialog showHintDialog(Context context, String message,
            DialogInterface.OnClickListener positive) {
        // Without a context there is no window to attach a dialog to. The message is shown as a
        // toast instead, and callers must be ready for the null return.
        if (context == null) {
            showToast(message);
            return null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The dialog cannot be closed by back press or an outside tap, so the user has to press
        // the button.
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setPositiveButton("知道了", positive);
        return dialog.show();
    }

    /**
     * 可以取消的对话框
     */
    public static AlertDialog showHintDialogCancelableTrue(Context context, String message,
            DialogInterface.OnClickListener positive) {
        if (context == null) {
            showToast(message);
            return null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        dialog.setPositiveButton("知道了", positive);
        return dialog.show();
    }


    public static AlertDialog showRetryDialog(Context context,
            DialogInterface.OnClickListener positive) {
        // The two parts of the default message are joined with a newline, so it shows on two
        // lines.
        return showRetryDialog(context, "数据请求失败！" + "\n" + "请检查网络后重试", positive);
    }

    /**
     * 服务器请求失败时的提示
     */
    public static AlertDialog showRetryDialog(Context context, String message,
            DialogInterface.OnClickListener positive) {
        // The negative button has no listener and only dismisses the dialog. Any retry work must
        // happen inside the positive listener.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setNegativeButton("知道了", null);
        dialog.setPositiveButton("重试", positive);

        return dialog.show();
    }

    public static AlertDialog showSureDialog(Context context, String message,
            DialogInterface.OnClickListener positive) {
        if (context == null) {
            showToast(message);
            return null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", positive);
        return dialog.show();
    }

    public static AlertDialog showSureDialogCancelableTrue(Context context, String message,
            DialogInterface.OnClickListener positive) {
        if (context == null) {
            showToast(message);
            return null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("确定", positive);
        return dialog.show();
    }

    public static AlertDialog showLoseDialog(Context context, String message) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        return dialog.show();
    }

    /**
     * 可以点击取消的提示
     */
    public static AlertDialog showDialogCancelableTrue(Context context, String message,
            DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        if (context == null) {
            showToast(message);
            return null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", negative);
        dialog.setPositiveButton("确定", positive);
        return dialog.show();
    }

    /**
     * 带取消的提示
     */
    public static AlertDialog showDialog(Context context, String message,
            DialogInterface.OnClickListener negative, DialogInterface.OnClickListener positive) {
        if (context == null) {
            showToast(message);
            return null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", negative);
        dialog.setPositiveButton("确定", positive);
        return dialog.show();
    }

    /**
     * 网络请求异常弹出对话框
     *
     * @param message 要提示的信息
     * @param positive 确定时的响应
     */
    public static AlertDialog showNetWorkDialog(Context context, String message,
            DialogInterface.OnClickListener positive) {
        // Only an alias: the dialog is the same non-cancelable retry prompt with 知道了 and 重试
        // buttons.
        return showRetryDialog(context, message, positive);
    }

    /**
     * 去完善的提示
     */
    public static AlertDialog showCustomerDialog(Context context, String message,
            DialogInterface.OnClickListener positive) {
        if (context == null) {
            showToast(message);
            return null;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setCancelable(false);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        dialog.setPositiveButton("去完善", positive);
        return dialog.show();
    }

    /**
     * 返回保存提示对话框
     *
     * @param positive 点击保存后执行的方法
     */
    public static AlertDialog showHintSaveDialog(final Activity context,
            DialogInterface.OnClickListener positive) {
        // Takes an Activity rather than a Context because the leave button calls finish() on it,
        // which discards the unsaved input. The save button runs only the caller's listener, which
        // must do the saving and any finishing itself. The dialog stays cancelable, so back press
        // just closes it and keeps the user on the page.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setMessage("当前信息未保存，是否离开？");
        dialog.setNegativeButton("离开", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                context.finish();
            }
        });
        dialog.setPositiveButton("保存", positive);

        return dialog.show();
    }

    /**
     * 显示Toast
     */
    private static void showToast(String message) {
        // All toast fallbacks in this class go through this one place.
        ToolsToast.showToast(message);
    }
}
