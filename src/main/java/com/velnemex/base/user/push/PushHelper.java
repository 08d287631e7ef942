/*
 * Thin facade that forwards push setup, login with a session id and logout straight to
 * WannooPushHelper.
 */
package com.velnemex.base.user.push;

import android.content.Context;

import com.velnemex.wannoo.jpush.WannooPushHelper;

public class PushHelper {

    public static void init(Context context, boolean enterNotify) {
        WannooPushHelper.init(context, enterNotify);
    }

    public static void login(Context context, String sessionId) {
        WannooPushHelper.login(context, sessionId);
    }

    public static void logout(Context context) {
        WannooPushHelper.logout(context);
    }

}
