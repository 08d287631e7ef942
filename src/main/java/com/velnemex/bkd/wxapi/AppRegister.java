/*
 * Registers the WeChat app ID, read from the wannoo_scheme_wepay string resource, with WeChat
 * whenever a broadcast reaches this receiver.
 */
package com.velnemex.bkd.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

/**
 * 收到广播时将该app注册到微信
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The incoming intent is never examined, so any broadcast routed here triggers
        // registration.
        L.e("微信___onReceive");
        final String appId = context.getString(R.string.wannoo_scheme_wepay);
        final IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        Log.i("____AppRegister___", "将该app注册到微信");
    }
}
