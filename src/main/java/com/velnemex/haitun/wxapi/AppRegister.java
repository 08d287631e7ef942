/*
 * Registers the app id from a string resource with the WeChat SDK each time this receiver gets a
 * broadcast; it never reads the incoming intent, so every broadcast it receives repeats the
 * registration.
 */
package com.velnemex.haitun.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

/**
 * 微信注册
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("微信___onReceive");
        final String appId = context.getString(R.string.wannoo_scheme_wepay);
        // 将该app注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        Log.i("____AppRegister___", "将该app注册到微信");
    }

}
