/*
 * Builds and shows a custom confirmation dialog that cannot be dismissed by the back key or an
 * outside touch. Builder setters store texts and click listeners in a private Params holder.
 * show() then creates an AlertDialog, replaces its window content with a custom layout and copies
 * those values into the layout's views. Params also keeps the dialog from the latest show(), which
 * cancelDialog() acts on.
 */
package com.velnemex.base.tools.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velnemex.base.R;

/**
 * 万能弹出窗口
 */

public class DialogWannoo {

    /**
     * Holds the state shared by the setters, show() and cancelDialog(). An empty or null string
     * leaves the layout's own text in place.
     */
    private static class Params {
        private Context     context;
        private Activity    activity;
        private Fragment    fragment;
        private AlertDialog dialog;

        private String strTitle;
        private String strMessage;
        private String strHint;
        private String strBtn0;
        private String strBtn1;

        private View.OnClickListener listenerBtn0;
        private View.OnClickListener listenerBtn1;
    }

    public static class Builder {
        /**
         * There is one Params per builder, so a second show() reuses every value set so far.
         */
        private Params params = new Params();

        public Builder(Context context) {
            this.params.context = context;
        }
        public Builder(Activity activity) {
            this.params.context = activity;
            this.params.activity = activity;
        }
        public Builder(Fragment fragment) {
            this(fragment.getContext());
            this.params.fragment = fragment;
        }

        public Builder setTitle(String str) {
            params.strTitle = str;
            return this;
        }
        public Builder setMessage(String str) {
            params.strMessage = str;
            return this;
        }
        public Builder setHint(String str) {
            params.strHint = str;
            return this;
        }
        public Builder setBtn0(String str, View.OnClickListener listener) {
            params.strBtn0 = str;
            params.listenerBtn0 = listener;
            return this;
        }
        public Builder setBtn1(String str, View.OnClickListener listener) {
            params.strBtn1 = str;
            params.listenerBtn1 = listener;
            return this;
        }
        public Builder setBtn0ClickListener(View.OnClickListener listener) {
            params.listenerBtn0 = listener;
            return this;
        }
        public Builder setBtn1ClickListener(View.OnClickListener listener) {
            params.listenerBtn1 = listener;
            return this;
        }

        /**
         * Acts only on the dialog from the most recent show(), and does nothing before the first
         * show().
         */
        public void cancelDialog() {
            if (params.dialog != null) {
                params.dialog.cancel();
            }
        }

        public boolean show() {
            // A new AlertDialog is created on every call, using the context stored by the chosen
            // constructor.
            final AlertDialog dialog = new AlertDialog.Builder(params.context).create();
            // With both flags off, button 0's default listener and cancelDialog() are the shown
            // ways to close the dialog.
            dialog.setCancelable(false);//是否可以隐藏
            dialog.setCanceledOnTouchOutside(false);//点击非对话框区域是否会自动退出
            // The dialog is shown before the window is set up because AlertDialog installs its own
            // content when it is first shown, which would replace a custom layout set earlier.
            dialog.show();
            params.dialog = dialog;
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.AnimScale);//设置窗口弹出动画
            window.setBackgroundDrawableResource(R.drawable.wannoo_tran_drawable);//设置对话框背景为透明
            window.setContentView(R.layout.wannoo_dialog_approve);
            window.setGravity(Gravity.CENTER);//设置窗口显示位置靠中间

            // A failure while filling the views, such as a null from a missing view id, is only
            // logged, and the dialog stays on screen with whatever was filled so far.
            try {
                if (!TextUtils.isEmpty(params.strTitle)) {
                    TextView textView = (TextView) window.findViewById(R.id.wannoo_dialog_approve_title);
                    textView.setText(params.strTitle);
                }
                TextView messageView = window.findViewById(R.id.wannoo_dialog_approve_message);
                if (!TextUtils.isEmpty(params.strMessage)) {
                    messageView.setText(params.strMessage);
                }
                if (!TextUtils.isEmpty(params.strHint)) {
                    TextView hintView = window.findViewById(R.id.wannoo_dialog_approve_hint);
                    hintView.setText(params.strHint);
                    hintView.setVisibility(View.VISIBLE);
                }

                TextView btn0 = window.findViewById(R.id.wannoo_dialog_approve_btn0);
                if (!TextUtils.isEmpty(params.strBtn0)) {
                    btn0.setText(params.strBtn0);
                }
                // A caller's listener replaces this default cancel action, so that listener has to
                // close the dialog itself, for example through cancelDialog().
                if (params.listenerBtn0 == null) {
                    btn0.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                } else {
                    btn0.setOnClickListener(params.listenerBtn0);
                }
                // Button 1 gets its text and listener only when they are given.
                TextView btn1 = window.findViewById(R.id.wannoo_dialog_approve_btn1);
                if (!TextUtils.isEmpty(params.strBtn1)) {
                    btn1.setText(params.strBtn1);
                }
                if (params.listenerBtn1 != null) {
                    btn1.setOnClickListener(params.listenerBtn1);
                }
            } catch (Exception e) {
                Log.e("认证对话框", "显示认证对话框出错", e);
            }

            // Returns true even when filling the views failed inside the try.
            return true;
        }

    }
}
