/*
 * Registers this app with the WeChat SDK on every broadcast it receives, using the app id from a
 * string resource.
 */
package com.velnemex.xfsh.wxapi;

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
		String appId = context.getString(R.string.wannoo_scheme_wepay);
		IWXAPI api = WXAPIFactory.createWXAPI(context, appId);
		// The incoming intent is never read; only the resource id matters.
		api.registerApp(appId);   //将该app注册到微信

		Log.i("____AppRegister___", "将该app注册到微信");
	}
}
