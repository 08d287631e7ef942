/*
 * Registers this app with the WeChat SDK each time the receiver fires, using the app ID from the
 * same string resource that the WeChat entry activities read.
 */
package com.velnemex.rrwsh.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

/**
 * 把应用注册到微信的广播接收器
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("微信___onReceive");

        // The ID comes from the receiver's context, because a BroadcastReceiver is not a Context
        // and cannot read resources itself.
        String wxAppId = context.getString(R.string.wannoo_scheme_wepay); // 应用ID
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        api.registerApp(wxAppId); // 把应用注册到微信

        Log.i("____AppRegister___", "将该app注册到微信");
    }

}
