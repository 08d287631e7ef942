package com.cytalin.camerasdk.error;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.hardware.Camera;

import com.cytalin.libcommon.utility.LogUtil;

/**
 * <code><pre>
 * CLASS:
 *  To handle the camera error.
 *
 * RESPONSIBILITIES:
 *  Wrap callback code for error.
 *
 * COLABORATORS:
 *  None.
 *
 * USAGE:
 *  See each method.
 * </pre></code>
 */
public class CameraErrorCallback implements Camera.ErrorCallback {

    private static final String logTag = "b";
    private Activity activity;
    private boolean mediaServerDied;

    /**
     * <code><pre>
     * CONSTRUCTOR
     *  public CameraErrorCallback(Activity activity, boolean mediaServerDied)
     *
     * PURPOSE
     *  To handle the camera error. The mediaServerDied argument is not stored.
     *
     * RETURN
     *  None.
     * </pre></code>
     */
    public CameraErrorCallback(Activity activity, boolean mediaServerDied) {
        this.activity = activity;
    }

    /**
     * Logs every error code, but only CAMERA_ERROR_SERVER_DIED gets handling; other codes are just
     * logged.
     */
    @Override
    public void onError(int error, Camera camera) {
        com.cytalin.libcommon.utility.LogUtil.e(logTag, "Got camera error callback. error = " + error);
        if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
            // The mediaServerDied field is never assigned, so it stays false and this throw is
            // never reached; the dialog path always runs.
            if (mediaServerDied) throw new RuntimeException("Media server died.");

            // Building the dialog needs a live activity, and show() must run on a thread with a
            // Looper, normally the main thread.
            AlertDialog dialog = new AlertDialog.Builder(activity).create();
            dialog.setTitle("错误信息");
            dialog.setMessage("摄像头故障，请重启应用");

            // The single neutral button only closes the dialog; it does not restart the camera.
            dialog.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                    new DismissOnClickListener(this));
            dialog.show();
        }
    }
}
