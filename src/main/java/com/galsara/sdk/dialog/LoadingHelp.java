package com.galsara.sdk.dialog;

import android.content.Context;

/**
 * Tracks one loading dialog at a time in a static field.
 */
public class LoadingHelp {

    private static LoadingDialog current;

    public static void show(Context context) {
        // Any previous dialog is closed before it is replaced, so only one stays on screen.
        hide();
        current = new LoadingDialog(context);
        current.show();
    }

    public static void hide() {
        if (current != null) {
            current.cancel();
        }
        // Dismiss is attempted only if cancel did not already close the dialog.
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }

    public static boolean isShowing() {
        if (current != null) {
            return current.isShowing();
        }
        return false;
    }
}
