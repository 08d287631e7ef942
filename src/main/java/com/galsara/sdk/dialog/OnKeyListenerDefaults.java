/*
 * Holds an empty static default for OnKeyListener's onDismissed callback.
 */
package com.galsara.sdk.dialog;

public abstract class OnKeyListenerDefaults {
    public static void onDismissed(KeyBoardDialog.OnKeyListener _this) {
    }
}
