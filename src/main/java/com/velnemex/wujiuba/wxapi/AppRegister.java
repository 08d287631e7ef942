/*
 * Whenever any broadcast reaches this receiver, it registers the app id with the WeChat SDK. The
 * id comes from the same string resource the WeChat entry activities read.
 */
package com.velnemex.wujiuba.wxapi;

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
        final String appId = context.getString(R.string.wannoo_scheme_wepay);
        WXAPIFactory.createWXAPI(context, appId).registerApp(appId);
        Log.i("____AppRegister___", "将该app注册到微信");
    }
}
