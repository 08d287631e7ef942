/*
 * Registers the app id from the wannoo_scheme_wepay string with the WeChat SDK whenever any
 * broadcast reaches this receiver; the intent itself is never read.
 */
package com.velnemex.juhuitong.wxapi;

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
		
		String share = context.getString(R.string.wannoo_scheme_wepay);
		
		IWXAPI api = WXAPIFactory.createWXAPI(context, share);

		// The same string serves as the app id for both creating the API and registering it.
		api.registerApp(share);
		
		Log.i("____AppRegister___", "将该app注册到微信");
	}
}
