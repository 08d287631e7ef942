/*
 * Passes every broadcast it receives, unchanged, to WannooPushHelper.onReceive, which acts on the
 * intent's action.
 */
package com.velnemex.wannoo.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
 * 极光推送广播
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        WannooPushHelper.onReceive(context, intent);
    }
}
