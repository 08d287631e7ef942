/*
 * Each received broadcast triggers registering this app's WeChat app id with the WeChat SDK; the
 * intent's contents are ignored.
 */
package com.velnemex.miaotong.wxapi;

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
        String appID = context.getString(R.string.wannoo_scheme_wepay); // appId
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(context, appID);
        // This id resource is the one the wxapi activities build their clients with.
        api.registerApp(appID);
        Log.i("____AppRegister___", "将该app注册到微信");
    }
}
