/*
 * Abstract OkGo callback that shows a blocking progress dialog while a request runs, leaving
 * convertResponse to subclasses. The dialog is built once from the first non-null Context, shown
 * in onStart unless setShowProgress turned it off, and dismissed in onFinish. Because the back key
 * cannot cancel it directly, every third back-key event opens a confirmation dialog. Its confirm
 * action cancels the progress dialog and cancels the OkGo requests tagged with the Context.
 */
package com.velnemex.base.http.converter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.velnemex.base.tools.ToolsDialog;

/**
 * 带Dialog的数据解析
 *
 */

public abstract class ConverterDialog<T> extends AbsCallback<T> {

    /**
     * The Context doubles as the OkGo cancel tag, so requests must be tagged with this same
     * Context for the cancel prompt to reach them.
     */
    protected Context context;//用于取消任务使用
    private ProgressDialog dialog;
    /**
     * Holds the latest confirmation prompt so the progress dialog's cancel listener can close it.
     */
    private AlertDialog cancelDialog;
    private boolean isShowProgressDialog = true;

    /**
     * A null Context leaves dialog null, and onStart and onFinish then skip all dialog work until
     * setContext supplies one.
     */
    public ConverterDialog(Context context) {
        this.context = context;
        initDialog(context);
    }

    /**
     * Builds the dialog only if none exists yet, so a later call with another Context just changes
     * the value getContext returns.
     */
    public ConverterDialog setContext(Context context) {
        this.context = context;
        initDialog(context);//初始化一个loading进度条
        return this;
    }

    public Context getContext() {
        return context;
    }

    public ConverterDialog setShowProgress(boolean isShowProgressDialog) {
        this.isShowProgressDialog = isShowProgressDialog;
        return this;
    }

    /**
     * The dialog is shown only when enabled, already built and not yet visible, so overlapping
     * starts don't stack dialogs.
     */
    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        if (isShowProgressDialog && dialog != null && !dialog.isShowing())
            dialog.show();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    private void initDialog(Context context) {
        if (context == null)
            return;
        if (dialog != null)
            return;

        dialog = new ProgressDialog(context);
        dialog.setCanceledOnTouchOutside(false);//设置点击进度对话框外的区域对话框不消失
        dialog.setCancelable(false);//设置进度条是否可以按退回键取消
        dialog.setMessage("加载中…");

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            // 监听后退键点击
            int keyCount = 0;

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The counter rises on every back-key event the listener receives, and returning
                // false leaves the event unhandled while setCancelable(false) keeps the dialog up.
                // At a count of 3 it resets to 0 and the prompt opens, e.g. events 1 and 2 do
                // nothing, 3 prompts, and 6 prompts again.
                if (keyCode == KeyEvent.KEYCODE_BACK) keyCount++;
                if (keyCount == 3) {
                    keyCount = 0;
                    cancelDialog = ToolsDialog.showSureDialogCancelableTrue(context, "数据加载中，确定取消本次加载请求？",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // cancel() rather than dismiss() fires the OnCancelListener
                                    // below before cancelTag aborts the tagged requests.
                                    ConverterDialog.this.dialog.cancel();
                                    OkGo.getInstance().cancelTag(context);
                                }
                            });
                }
                return false;
            }
        });

        // Runs whenever the progress dialog is cancelled and closes any confirmation prompt still
        // on screen.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            // 监听取消
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (cancelDialog != null && cancelDialog.isShowing())
                    cancelDialog.cancel();
            }
        });
    }

}
