/*
 * Wraps an android.app.Dialog so that subclasses only supply a content view and may change its
 * style. The constructor creates the dialog, sets its width to 85% of the screen, and hides the
 * soft keyboard. The setters and show/dismiss calls then forward to that one private dialog. The
 * constructor calls the overridable getStyle and createContentView before any subclass constructor
 * body has run. Overrides must therefore not depend on subclass instance fields, which are still
 * unset at that point.
 */
package com.galsara.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galsara.sdk.R;
import com.galsara.sdk.Utils;

public abstract class BaseDialog {
    protected Context context;
    private Dialog dialog;
    private Display display;
    /**
     * The theme used when a subclass doesn't override getStyle, or when it returns 0.
     */
    public static final int COMMON_STYLE = R.style.common_dialog_style;

    protected int getStyle() {
        return COMMON_STYLE;
    }

    public BaseDialog(Context contexts) {
        this.context = contexts;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        // A style of 0 falls back to COMMON_STYLE, so subclasses can return 0 to mean "default".
        if (getStyle() == 0) {
            dialog = new Dialog(context, COMMON_STYLE);
        } else {
            dialog = new Dialog(context, getStyle());
        }

        // The width is 85% of Utils.getScreenWidth(), truncated to an int. For example, 1080 ×
        // 0.85 gives 918 px. The height wraps the content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (Utils.getScreenWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT);

        // createContentView is called here and again on the next line. The params reach the
        // displayed view only if the subclass returns the same instance on each call.
        createContentView().setLayoutParams(lp);
        dialog.setContentView(createContentView());
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected abstract View createContentView();

    public void setFullScreen() {
        // FLAG_FULLSCREEN is applied only on API 19 and higher. On older devices this call does
        // nothing.
        if (Build.VERSION.SDK_INT >= 19) {
            dialog.getWindow()
                    .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * The decor padding is cleared first so that the window really reaches the screen edges. This
     * method sets both width and height to MATCH_PARENT.
     */
    public void setWidthMatchParent() {
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * Despite the name, this sets full width and wrap-content height.
     */
    public void setHeightMatchParent() {
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Despite the name, this sets wrap-content width and full height.
     */
    public void setWrapHeight() {
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }

    /**
     * TYPE_SYSTEM_ALERT needs the app to hold the system-alert-window permission, and it must be
     * set before show().
     */
    public void setSystemAlertType() {
        dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    }

    /**
     * Returns this so calls can be chained, for example
     * setCancelable(false).setCanceledOnTouchOutside(false).
     */
    public BaseDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public BaseDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void cancel() {
        dialog.cancel();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public BaseDialog setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
        return this;
    }
}
