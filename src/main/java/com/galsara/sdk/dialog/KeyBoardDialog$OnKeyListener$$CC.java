/*
 * Empty static default for OnKeyListener.onDismissed; calling it does nothing.
 */
package com.galsara.sdk.dialog;

public abstract class KeyBoardDialog$OnKeyListener$$CC {
    public static void onDismissed(KeyBoardDialog.OnKeyListener _this) {
    }
}
