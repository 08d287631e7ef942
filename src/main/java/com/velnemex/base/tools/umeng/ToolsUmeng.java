package com.velnemex.base.tools.umeng;

import android.content.Context;
import android.util.Log;

/**
 * 统计（友盟）：统计服务的 SDK 拿不到，这里只把页面和生命周期事件记到日志
 */
public class ToolsUmeng {

    private static final String TAG = "umeng";

    public static void init(Context context, boolean debug) {
        Log.d(TAG, "init debug=" + debug);
    }

    public static void onResume(Context context) {
        onResume(context, true);
    }

    /**
     * @param isPage 是否同时按页面统计（有 Fragment 自己统计页面的界面传 false）
     */
    public static void onResume(Context context, boolean isPage) {
        if (isPage) {
            onPageStart(name(context));
        }
    }

    public static void onPause(Context context) {
        onPause(context, true);
    }

    public static void onPause(Context context, boolean isPage) {
        if (isPage) {
            onPageEnd(name(context));
        }
    }

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    private static String name(Context context) {
        return context == null ? "null" : context.getClass().getSimpleName();
    }
}
