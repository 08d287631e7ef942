/*
 * Registers this app with WeChat each time a broadcast reaches this receiver, using the app id
 * read from the wannoo_scheme_wepay string resource; nothing is kept between deliveries.
 */
package com.velnemex.tibei.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

/**
 * 注册应用到微信
 */
public class AppRegister extends BroadcastReceiver {

    /**
     * The incoming intent's contents are never read, so any broadcast routed here triggers the
     * same registration.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("微信___onReceive");

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        String appId = context.getString(R.string.wannoo_scheme_wepay);
        // A new api object is built on every delivery and dropped after registerApp returns.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        // 将应用的appId注册到微信
        api.registerApp(appId);
        Log.i("____AppRegister___", "将该app注册到微信");
    }
}
