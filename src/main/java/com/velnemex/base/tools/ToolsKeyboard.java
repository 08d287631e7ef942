/*
 * Wraps an activity's InputMethodManager to show or hide the soft keyboard for whichever view
 * currently has focus. The constructor captures the manager once. Both methods quietly do nothing
 * when the activity, the manager or the focused view is missing, and they log any exception
 * instead of throwing it.
 */
package com.velnemex.base.tools;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

public class ToolsKeyboard {

    private Activity activity;
    private InputMethodManager inputManager;

    public ToolsKeyboard(Activity activity) {
        try {
            this.activity = activity;
            // A null activity throws here and is caught, which leaves inputManager null, so both
            // methods then return early.
            inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            Log.e("软键盘", "获取管理器出错", e);
        }
    }

    public void showKeyboard() {
        try {
            if (activity == null) {
                return;
            }

            if (inputManager == null) {
                return;
            }

            // With no focused view there is nothing to attach the keyboard to, so nothing happens.
            if (activity.getCurrentFocus() != null) {
                inputManager.showSoftInput(
                        activity.getCurrentFocus(), 0);
            }
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }

    public void hideKeyboard() {
        try {
            if (activity == null) {
                return;
            }

            if (inputManager == null) {
                return;
            }

            if (activity.getCurrentFocus() != null) {
                // HIDE_NOT_ALWAYS hides the keyboard only if the user did not open it explicitly.
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            Log.e("软键盘", "隐藏出错", e);
        }
    }
}
