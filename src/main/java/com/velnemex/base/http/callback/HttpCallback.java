/*
 * Base callback for requests whose body decodes as InfoBase<T>, where T is the payload type.
 * Implementers supply only onSuccess. The class holds the decode type, shows and hides a shared
 * progress dialog, and turns each error category into UI: a hint dialog or toast, logout plus a
 * login prompt, an approval dialog, a confirm-then-retry dialog, or withdraw-password setup.
 * onStart must run before a retry, because the retry re-executes the request saved there with
 * confirm=1 and routes the result back through this same callback.
 */
package com.velnemex.base.http.callback;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;
import com.socks.library.KLog;
import com.velnemex.base.app.AppName;
import com.velnemex.base.http.converter.ConverterInfoBase;
import com.velnemex.base.info.InfoBase;
import com.velnemex.base.tools.Tools;
import com.velnemex.base.tools.ToolsDialog;
import com.velnemex.base.tools.ToolsToast;
import com.velnemex.base.tools.dialog.approve.DialogApprove;
import com.velnemex.base.tools.dialog.withdraw.DialogPasswordHelper;
import com.velnemex.base.tools.dialog.withdraw.DialogPasswordSettingIface;
import com.velnemex.base.user.login.WannooLoginHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings("unchecked")
public abstract class HttpCallback<T> implements CallbackListener<T> {

    /**
     * Used to build every dialog, cast to Activity in onErrorNeedFinish, and passed as the OkGo
     * cancel tag.
     */
    private Context context;
    /**
     * Target type for decoding; the no-arg constructor reads it from the subclass's generic
     * argument.
     */
    private Type type;

    /**
     * Progress dialog, created lazily on the first show and reused afterwards.
     */
    private ProgressDialog dialog;

    /**
     * Last error hint dialog, kept so that a second error does not open another hint dialog on top
     * of one still showing.
     */
    private AlertDialog mAlertDialog;

    /**
     * Saved by onStart so that toRefresh can send the same request again.
     */
    private Request<InfoBase<T>, ? extends Request> request;


    public HttpCallback() {
        // Requires a direct subclass with a concrete type argument: new HttpCallback<User>(){}
        // yields User. If the subclass does not parameterize HttpCallback, getGenericSuperclass
        // returns a plain Class and this cast throws ClassCastException.
        type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public HttpCallback(Type type) {
        this.type = type;
    }

    public HttpCallback(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Confirm dialog opened by repeated back presses; it is closed when the progress dialog is
     * cancelled.
     */
    private AlertDialog cancelDialog;

    @Override
    public void onStart(final Request<InfoBase<T>, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(int code, String msg, Throwable throwable) {
        KLog.e("onError22" + code + msg);
        // Code -1 replaces the server message with a fixed network-failure text.
        if (-1 == code) {
            msg = "网络连接失败";
        }
        // Code 405001 ends here with no dialog and no toast.
        if (405001 == code) {
            return;
        }

        String hintMessage;
        // Code 123456 shows fixed no-data text. Other codes show the message with the code in
        // brackets, except 401001, which shows the message alone; for example, code 500 with msg
        // "Fail" becomes "Fail[500]".
        if (123456 == code) {
            hintMessage = "暂无数据";
        } else {
            hintMessage =  msg
                    + (401001 == code ? "" : "[" + code + "]");
        }

        // With progress dialogs enabled, errors appear in a modal hint dialog, and are skipped
        // while the previous one is still visible; otherwise they appear as a toast.
        if (isShowProgressDialog){
            if (mAlertDialog != null && mAlertDialog.isShowing()){
                return;
            }
            mAlertDialog = ToolsDialog.showHintDialog(getContext(),hintMessage);
        }else {
            ToolsToast.showToast(hintMessage);
        }
    }

    @Override
    public void onErrorNeedFinish() {
        // The context may be null or not an Activity; the resulting exception is caught and logged
        // rather than thrown.
        try {
            ((Activity) context).finish();
        } catch (Exception e) {
            Log.e("接口处理", "关闭界面失败", e);
        }
    }

    @Override
    public void onErrorNeedLogin(int code, String msg) {
        // Clears the login state first; tapping the hint opens a login screen, and
        // AppName.isJFmall() chooses which helper opens it.
        Tools.Logout();
        ToolsDialog.showHintDialog(context, "未登录或登录超时，请登录！", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                if (AppName.isJFmall()) {
                    WannooLoginHelper.toLogin2(getContext());
                } else {
                    WannooLoginHelper.toLogin(getContext());
                }
            }
        });
    }

    @Override
    public void onErrorNeedApprove(int code, String msg) {
        new DialogApprove.Builder(context).show();
    }

    @Override
    public void onErrorNeedRefresh(int code, String msg) {
        // Shows the server message in a confirm dialog; confirming retries the saved request.
        ToolsDialog.showSureDialog(context, msg, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface di, int which) {
                toRefresh();
            }
        });
    }

    @Override
    public void onErrorNeedWithdrawPassword(int code, String msg) {
        // Setting the password successfully retries the request; cancelling or failing closes the
        // current Activity.
        DialogPasswordHelper.toSetWithdrawPassword(context, msg, new DialogPasswordSettingIface() {

            @Override
            public void onCancel() {
                onErrorNeedFinish();
            }

            @Override
            public void onSuccess() {
                toRefresh();
            }

            @Override
            public void onError() {
                onErrorNeedFinish();
            }
        });
    }

    @Override
    public void onDialogShow() {
        // Any exception while showing the dialog is logged instead of propagating to the caller.
        try {
            dialogShow(context);
        } catch (Exception e) {
            Log.e("wannoo", "显示对话框出错！", e);
        }
    }

    @Override
    public void onDialogDismiss() {
        try {
            dialogDismiss();
        } catch (Exception e) {
            Log.e("wannoo", "隐藏对话框出错！", e);
        }
    }

    /**
     * Defaults to true. Besides the progress dialog, it also decides whether onError uses a dialog
     * or a toast.
     */
    private boolean isShowProgressDialog = true;

    public boolean isShowProgressDialog() {
        return isShowProgressDialog;
    }

    public void setShowProgressDialog(final boolean isShowProgressDialog) {
        this.isShowProgressDialog = isShowProgressDialog;
    }

    private void dialogShow(final Context context) {
        // A null context or disabled dialogs mean nothing is shown; an existing dialog is re-shown
        // rather than recreated.
        if (context == null) {
            return;
        }

        if (!isShowProgressDialog()) {
            return;
        }

        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return;
        }

        dialog = new ProgressDialog(context);

        // Neither touch nor back dismisses the dialog; back is handled by the key listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setMessage("加载中…");
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            // Counts back-key events for this dialog; every third one opens the cancel
            // confirmation and resets the count to 0.
            int count = 0;

            @Override
            public boolean onKey(final DialogInterface di, final int keyCode, final KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    count++;
                    if (count == 3) {
                        count = 0;
                        cancelDialog = ToolsDialog.showSureDialogCancelableTrue(context, "数据加载中，确定取消本次加载请求？", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface di, final int which) {
                                dialog.cancel();
                                // Cancels every OkGo request tagged with this context, so only
                                // requests tagged with it stop.
                                OkGo.getInstance().cancelTag(context);
                            }
                        });
                    }
                }
                // Returns false so the event is not consumed; because the dialog is not
                // cancelable, back still does not close it.
                return false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(final DialogInterface di) {
                // Closes the back-key confirmation if it is still open when the progress dialog is
                // cancelled.
                if (cancelDialog != null && cancelDialog.isShowing()) {
                    cancelDialog.cancel();
                }
            }
        });
        dialog.show();
    }

    private void dialogDismiss() {
        // Dismissal failures are swallowed silently.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    private void toRefresh(){
        // Does nothing if onStart never ran. Otherwise it adds confirm=1 and executes the request
        // with a converter built around this callback, so the result arrives back here.
        if (request != null) {
            request.params("confirm", "1", new boolean[]{});
            request.execute(new ConverterInfoBase<T>(this){}); // 再次重试
        }
    }

}
