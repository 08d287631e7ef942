/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast, using the
 * wannoo_scheme_wepay string as the app id.
 */
package com.velnemex.wxxl.wxapi;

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

        // 将该app注册到微信
        final String appId = context.getString(R.string.wannoo_scheme_wepay);

        // The incoming intent is not read, and a new client is built for each broadcast, so
        // nothing is kept between calls.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);   // 绑定 appId

        Log.i("____AppRegister___", "将该app注册到微信");

    }
}
