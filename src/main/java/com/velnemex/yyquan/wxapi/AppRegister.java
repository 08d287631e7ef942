/*
 * Registers this app's WeChat app id with the WeChat SDK whenever any broadcast reaches this
 * receiver; the intent's content is ignored.
 */
package com.velnemex.yyquan.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

/**
 * 将应用注册到微信
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        L.e("微信___onReceive");

        final String wxAppId = context.getString(R.string.wannoo_scheme_wepay);       //你自己的appid
        // One resource value serves both as the id the API is built with and as the id it
        // registers.
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        api.registerApp(wxAppId);
        Log.i("____AppRegister___", "将该app注册到微信");
    }

}
