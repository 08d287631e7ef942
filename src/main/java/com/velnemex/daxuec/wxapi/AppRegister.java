/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast. It uses the app
 * id read from the same string resource that the WeChat entry activities below use to create their
 * API objects.
 */
package com.velnemex.daxuec.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("微信___onReceive");
        // 将该app注册到微信
        String appId = context.getString(R.string.wannoo_scheme_wepay);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
        api.registerApp(appId);
        Log.i("____AppRegister___", "将该app注册到微信");
    }
}
