/*
 * Click handler for the camera error dialog's button; it dismisses the dialog it was clicked on
 * and does nothing else.
 */
package com.cytalin.camerasdk.error;

import android.content.DialogInterface;

class DismissOnClickListener implements DialogInterface.OnClickListener {
    final CameraErrorCallback owner;

    DismissOnClickListener(CameraErrorCallback owner){
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
