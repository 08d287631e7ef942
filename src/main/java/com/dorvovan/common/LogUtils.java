package com.dorvovan.common;

import android.util.Log;

/**
 * 日志: 格式串中的 "{}" 依次由参数替换 (见 PlaceholderFormatter), 以 "oaf" 为标签写入 Logcat.
 */
public class LogUtils {
    private static final String TAG = "oaf";

    private static void log(int priority, String format, Object... args) {
        String msg = PlaceholderFormatter.format(format, args);
        Log.println(priority, TAG, msg == null ? "null" : msg);
    }

    public static void verbose(String format, Object... args) {
        log(Log.VERBOSE, format, args);
    }

    public static void debug(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }

    public static void info(String format, Object... args) {
        log(Log.INFO, format, args);
    }

    public static void warn(String format, Object... args) {
        log(Log.WARN, format, args);
    }

    public static void error(String format, Object... args) {
        log(Log.ERROR, format, args);
    }

    public static void logText(String text) {
        log(Log.DEBUG, text);
    }

    public static void logArgs(String format, Object... args) {
        log(Log.DEBUG, format, args);
    }
}
