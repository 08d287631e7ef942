/*
 * Static pass-through to Bugly's CrashReport: each method forwards its arguments unchanged and
 * holds no state of its own.
 */
package com.velnemex.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class BuglyHelper {
    public static void init(Context context, String appId, boolean isDebug) {
        CrashReport.initCrashReport(context, appId, isDebug);
    }

    public static void setUserId(String userId) {
        CrashReport.setUserId(userId);
    }

    public static void postCatch(Throwable e) {
        CrashReport.postCatchedException(e);
    }
}
