/*
 * Makes an activity's status bar translucent on Android 5.0 and later by adding
 * FLAG_TRANSLUCENT_STATUS to its window, so content can draw under the bar. On older versions the
 * window is left unchanged.
 */
package com.velnemex.base.tools;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class ToolsStatus {

    /**
     * 设置状态栏透明 5.0+
     */
    public static void setStatusTranslucent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
