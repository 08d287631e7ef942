/*
 * Callbacks for a dialog's confirm button and for its dismissal, as passed to
 * ShowUtils.showDialog.
 */
package com.galsara.sdk.dialog;

import android.content.DialogInterface;

import com.galsara.sdk.bean.KeepClass;

@KeepClass
public interface OnDialogListener {
    void onOK(DialogInterface dialog, int which);

    void onDissmis(DialogInterface dialog);
}
