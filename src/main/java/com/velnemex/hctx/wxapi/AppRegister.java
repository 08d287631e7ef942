/*
 * Broadcast receiver that, whenever it fires, creates a WeChat OpenSDK client for the app ID in
 * wannoo_scheme_wepay and registers that ID.
 */
package com.velnemex.hctx.wxapi;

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
	public void onReceive (final Context context, final Intent intent) {
		L.e("微信___onReceive");
		String appId = context.getString(R.string.wannoo_scheme_wepay);
		final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, appId);
		// The incoming intent's contents are ignored, so every broadcast triggers the same
		// registration.
		msgApi.registerApp(appId);
		Log.i("____AppRegister___", "将该app注册到微信");
	}

}
