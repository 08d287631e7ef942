/*
 * Registers the app ID from the wepay string resource with the WeChat SDK each time a broadcast
 * arrives; the intent's contents are not read.
 */
package com.velnemex.funny.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;
import com.velnemex.funny.R;

public class AppRegister extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {

		L.e("微信___onReceive");

		// 将该app注册到微信
		final String appid = context.getString(R.string.wannoo_scheme_wepay);
		// A fresh API object is built per broadcast and dropped after registration.
		final IWXAPI api = WXAPIFactory.createWXAPI(context, appid);
		api.registerApp(appid);
		
		Log.i("____AppRegister___", "将该app注册到微信");
	}
}
