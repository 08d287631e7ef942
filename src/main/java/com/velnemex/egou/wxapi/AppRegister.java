/*
 * Registers the app with WeChat whenever this receiver gets a broadcast. It builds the WeChat API
 * from the wannoo_scheme_wepay string resource, then registers that same key with WeChat.
 */
package com.velnemex.egou.wxapi;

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

        String appKey = context.getString(R.string.wannoo_scheme_wepay);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appKey);
		//将该app注册到微信
	    api.registerApp(appKey);
	    Log.i("____AppRegister___", "将该app注册到微信");
	}
}
