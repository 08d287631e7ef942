/*
 * Broadcast receiver that reads the app id from resources and registers it with the WeChat SDK on
 * every broadcast delivered to it.
 */
package com.velnemex.jfmall.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

L.e("微信___onReceive");

        // The incoming intent is not read; only the context is used.
        final String appId = context.getString(R.string.wannoo_scheme_wepay);

        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, appId).registerApp(appId);

        Log.i("____AppRegister___", "将该app注册到微信");

    }
}
