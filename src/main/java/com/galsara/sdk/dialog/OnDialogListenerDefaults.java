/*
 * Holds an empty static default for OnDialogListener's onDissmis callback.
 */
package com.galsara.sdk.dialog;

import android.content.DialogInterface;

public abstract class OnDialogListenerDefaults {
    public static void onDissmis(OnDialogListener _this, DialogInterface dialog) {
    }
}
