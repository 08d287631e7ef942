// Stand-in for zhy AutoLayout's log helper L: writes the message to the Android log.
package com.zhy.autolayout.utils;

import android.util.Log;

public class L {
    private static final String TAG = "AUTO_LAYOUT";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
