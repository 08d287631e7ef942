/*
 * Shows a verification prompt in a dialog that back presses and outside taps cannot close, but
 * only while the stored user is not yet fully verified. A fluent Builder fills a private Params
 * holder. show() reads the user's auth from ToolsUser, returns false without showing anything when
 * verification is complete, and otherwise builds the dialog and binds both buttons. By default the
 * first button closes the dialog, and the second hands the same auth object to ApproveHelper,
 * preferring the fragment, then the activity, then the context cast to Activity, before closing.
 */
package com.velnemex.base.tools.dialog.approve;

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
import com.velnemex.base.info.InfoUserAuth;
import com.velnemex.base.tools.save.ToolsUser;

/**
 * 认证弹出窗口
 */

public class DialogApprove {

    /**
     * Mutable holder owned by one Builder; the setters write here, and show() reads it and stores
     * the created dialog here.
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
        private Params params = new Params();

        public Builder(Context context) {
            this.params.context = context;
        }
        public Builder(Activity activity) {
            this.params.context = activity;
            this.params.activity = activity;
        }
        /**
         * Uses the fragment's context, null when detached, and records the fragment so the second
         * button launches through it.
         */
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
        /**
         * A null listener here makes show() install the default close behavior for this button.
         */
        public Builder setBtn0(String str, View.OnClickListener listener) {
            params.strBtn0 = str;
            params.listenerBtn0 = listener;
            return this;
        }
        /**
         * A null listener keeps the default, which starts verification through ApproveHelper.
         */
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
         * Does nothing before show() has stored a dialog; after repeated show() calls only the
         * latest dialog is cancelled.
         */
        public void cancelDialog() {
            if (params.dialog != null) {
                params.dialog.cancel();
            }
        }

        /**
         * Returns false only when auth exists and is complete; a null auth still shows the dialog,
         * and ApproveHelper reports it when the second button is tapped. Returns true even if
         * filling the views fails.
         */
        public boolean show() {
            // Read once here and captured by the second button's handler, so a later change to the
            // stored auth is not seen by that click.
            final InfoUserAuth auth = ToolsUser.getUserAuth();
            if (auth != null && auth.isAuthStatus()) {
                return false;//认证完成了
            }

            final AlertDialog dialog = new AlertDialog.Builder(params.context).create();
            dialog.setCancelable(false);//是否可以隐藏
            dialog.setCanceledOnTouchOutside(false);//点击非对话框区域是否会自动退出
            dialog.show();
            // Stored before the views are filled so cancelDialog() works even if filling throws.
            params.dialog = dialog;
            Window window = dialog.getWindow();
            window.setWindowAnimations(R.style.AnimScale);//设置窗口弹出动画
            window.setBackgroundDrawableResource(R.drawable.wannoo_tran_drawable);//设置对话框背景为透明
            // Set after show() so it replaces the layout AlertDialog installs when first shown.
            window.setContentView(R.layout.wannoo_dialog_approve);
            window.setGravity(Gravity.CENTER);//设置窗口显示位置靠中间

            try {
                if (!TextUtils.isEmpty(params.strTitle)) {
                    TextView textView = (TextView) window.findViewById(R.id.wannoo_dialog_approve_title);
                    textView.setText(params.strTitle);
                }
                TextView messageView = window.findViewById(R.id.wannoo_dialog_approve_message);
                if (!TextUtils.isEmpty(params.strMessage)) {
                    messageView.setText(params.strMessage);
                }
                // The hint view is made visible only when a hint is given.
                if (!TextUtils.isEmpty(params.strHint)) {
                    TextView hintView = window.findViewById(R.id.wannoo_dialog_approve_hint);
                    hintView.setText(params.strHint);
                    hintView.setVisibility(View.VISIBLE);
                }

                TextView btn0 = window.findViewById(R.id.wannoo_dialog_approve_btn0);
                if (!TextUtils.isEmpty(params.strBtn0)) {
                    btn0.setText(params.strBtn0);
                }
                // Without a custom listener the first button only closes the dialog.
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
                TextView btn1 = window.findViewById(R.id.wannoo_dialog_approve_btn1);
                if (!TextUtils.isEmpty(params.strBtn1)) {
                    btn1.setText(params.strBtn1);
                }
                // Without a custom listener the second button starts verification; a custom
                // listener replaces both the launch and the closing.
                if (params.listenerBtn1 == null) {
                    btn1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Fragment first so the result returns to the fragment. The Activity
                            // constructor fills activity. The Context constructor leaves both
                            // null, so the context is cast, and a non-Activity context throws
                            // ClassCastException, which is ignored.
                            if (params.fragment != null) {
                                ApproveHelper.toApprove(params.fragment, auth);
                            } else if (params.activity != null) {
                                ApproveHelper.toApprove(params.activity, auth);
                            } else {
                                try {
                                    ApproveHelper.toApprove((Activity) params.context, auth);
                                } catch (Exception e) {
                                }
                            }
                            // The dialog is cancelled after every branch, including when the
                            // launch was skipped or failed.
                            dialog.cancel();
                        }
                    });
                } else {
                    btn1.setOnClickListener(params.listenerBtn1);
                }
            } catch (Exception e) {
                Log.e("认证对话框", "显示认证对话框出错", e);
            }

            return true;
        }

    }
}
