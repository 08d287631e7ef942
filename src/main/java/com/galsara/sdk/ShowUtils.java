/*
 * Static front for toasts, alert dialogs and the loading dialog. When the host has registered an
 * IDiyDialog or IDiyDialogLoading through PaySDK, each call is forwarded to it. Otherwise a
 * built-in fallback is used: one reused centred Toast, an AlertDialog with its own button labels,
 * and LoadingHelp for loading.
 */
package com.galsara.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.widget.Toast;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.config.IDiyDialog;
import com.galsara.sdk.config.IDiyDialogLoading;
import com.galsara.sdk.dialog.LoadingHelp;
import com.galsara.sdk.dialog.OnDialogListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

@KeepClass
public class ShowUtils {

    private static ToastUtil toastUtil = new ToastUtil();

    /**
     * Null until initDiyDialog; a later registration replaces the earlier one, and passing null
     * brings back the built-in fallbacks.
     */
    private static IDiyDialog diyDialog;

    private static IDiyDialogLoading diyDialogLoading;


    public static void initDiyDialog(IDiyDialog iDiyDialog){
      diyDialog = iDiyDialog;
    }

    public static void initDiyDialogLoading(IDiyDialogLoading iDiyDialogLoading){
        diyDialogLoading = iDiyDialogLoading;
    }

    //Toast
    public static void showToast(String message) {
        if (diyDialog != null) {
            diyDialog.showToast(message);
        } else {
            toastUtil.show2(message);
        }
    }

    //Dialog
    public static void showDialog(Activity activity, String text) {
        // Skips showing on a finishing activity, whose window can no longer host a dialog; this
        // check covers the custom dialog too.
        if (activity.isFinishing()) return;
        if(diyDialog != null){
            diyDialog.showDialog(activity,text);
        }else {
            new AlertDialog.Builder(activity)
                    .setMessage(text)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    //Dialog
    public static void showDialog(Activity activity, String text,final OnDialogListener listener) {
        // The fallback confirm button calls listener.onOK, so listener must be non-null on that
        // path; the cancel button only dismisses.
        if (activity.isFinishing()) return;
        if(diyDialog != null){
            diyDialog.showDialog(activity,text,listener);
        }else {
            new AlertDialog.Builder(activity)
                    .setMessage(text)
                    .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onOK(dialog, which);
                        }
                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }

    }

    //显示loadingDialog
    public static void showDialogLoading(final Context context){
        if(diyDialogLoading != null){
            diyDialogLoading.showDialogLoading(context);
        }else {
            // Hops through an io-to-main Observable so the fallback can be started from any
            // thread, and closes any current loading dialog before LoadingHelp shows a new one.
            Observable.just("正在加载中……")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String s) throws Exception {
                            showLoadingDialog(s);
                        }

                        public void showLoadingDialog(String content) throws Exception {
                            ShowUtils.disDialogLoading();
                            LoadingHelp.show(context);
                        }
                    });
        }

    }

    //隐藏loadingDialog
    public static void disDialogLoading(){
        if(diyDialogLoading != null){
            diyDialogLoading.disDialogLoading();
        }else {
            LoadingHelp.hide();
        }

    }


    /**
     * Keeps one Toast: the first message creates it centred on screen, later ones replace its text
     * and show it again, so quick successive messages overwrite each other instead of queuing. It
     * needs Utils.init to have run, since it uses the application context.
     */
    private static class ToastUtil {

        private Toast toast = null;

        public void show2(String text) {
            if (toast == null) {
                toast = Toast.makeText(Utils.getContext(), text, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER,0,0);
            } else {
                toast.setText(text);
            }
            toast.show();
        }

        public void showResource(int resourceId) {
            show2(Utils.getContext().getString(resourceId));
        }

    }
}
