/*
 * On any broadcast, registers the app id from the wannoo_scheme_wepay string with the WeChat SDK,
 * ignoring the intent's contents.
 */
package com.velnemex.jyb.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;
import com.velnemex.jyb.R;

public class AppRegister extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		L.e("微信___onReceive");
		
		String share = context.getString(R.string.wannoo_scheme_wepay);
		
		IWXAPI api = WXAPIFactory.createWXAPI(context, share);

		// One string is used as the app id both when creating the API and when registering it.
		api.registerApp(share);
		
		Log.i("____AppRegister___", "将该app注册到微信");
	}
}
