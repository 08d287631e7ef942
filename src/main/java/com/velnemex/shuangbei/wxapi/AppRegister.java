/*
 * Registers the app with WeChat each time a broadcast reaches this receiver, using the
 * wannoo_scheme_wepay string as the app id, the same resource the WeChat entry activities read.
 */
package com.velnemex.shuangbei.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;

/**
 * 微信开放平台的注册
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        L.e("微信___onReceive");
        // 将该app注册到微信
        String appId = context.getString(R.string.wannoo_scheme_wepay);
        WXAPIFactory.createWXAPI(context, appId).registerApp(appId);
        Log.i("____AppRegister___", "将该app注册到微信");
    }
}
