/*
 * Thin static wrapper that passes crash-reporting setup with a fixed app id, the user id and
 * caught throwables straight to BuglyHelper.
 */
package com.velnemex.base.tools.bugly;

import android.content.Context;

import com.velnemex.bugly.BuglyHelper;

/**
 * 收集异常
 */

public class ToolsBugly {

    public static void init(Context context, boolean debug) {
        BuglyHelper.init(context, "YOUR_BUGLY_APP_ID", debug);
    }

    public static void setUserId(String userId) {
        BuglyHelper.setUserId(userId);
    }

    public static void postCatch(Throwable t) {
        BuglyHelper.postCatch(t);
    }

}
