// Stand-in for KLog (com.socks.library): error logging to android.util.Log under one tag, on or
// off through init.
package com.socks.library;

import android.util.Log;

public class KLog {

    private static boolean showLog = true;
    private static String globalTag = "KLog";

    public static void init(boolean isShowLog, String tag) {
        showLog = isShowLog;
        globalTag = tag;
    }

    public static void e(Object msg) {
        if (showLog) Log.e(globalTag, String.valueOf(msg));
    }

    public static void e(String tag, Object... objects) {
        if (!showLog) return;
        StringBuilder sb = new StringBuilder();
        for (Object o : objects) sb.append(sb.length() == 0 ? "" : " ").append(o);
        Log.e(tag, sb.toString());
    }
}
