/*
 * When this receiver gets a broadcast, it registers the app with the WeChat SDK, using the app id
 * from the same string resource the WeChat callback activities use.
 */
package com.velnemex.hlb.wxapi;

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

        String appId = context.getString(R.string.wannoo_scheme_wepay);

        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, appId).registerApp(appId);

        Log.i("____AppRegister___", "将该app注册到微信");
    }
}
