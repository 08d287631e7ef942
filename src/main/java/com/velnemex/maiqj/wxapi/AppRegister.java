/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast, using the
 * payment scheme string resource as the id both for creating the IWXAPI and for registering it.
 */
package com.velnemex.maiqj.wxapi;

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
        String schemeWePay = context.getString(R.string.wannoo_scheme_wepay);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, schemeWePay);
        msgApi.registerApp(schemeWePay);//微信支付注册到微信
        Log.i("____AppRegister___", "将该app注册到微信");
    }

}
