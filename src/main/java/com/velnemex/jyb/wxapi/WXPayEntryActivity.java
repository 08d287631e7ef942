/*
 * Takes the WeChat SDK's payment callback, turns its error code into a WannooPayResult and
 * message, and sends them in a "payAction" broadcast restricted to this app. Intents from onCreate
 * and onNewIntent go to the SDK, which calls onResp; onResp broadcasts and finishes the activity.
 */
package com.velnemex.jyb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;
import com.velnemex.base.user.pay.WannooPayResult;
import com.velnemex.jyb.R;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		L.e("微信支付___onCreate");
		
        // The wannoo_scheme_wepay resource supplies the app id shared with the share entry and
        // AppRegister.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Relies on the api that onCreate created for this instance.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String message = "支付失败！";
		WannooPayResult status = WannooPayResult.FAILED;
		
		// Codes other than these four fall through and keep FAILED.
		switch (resp.errCode) {
		case 0:
			message = "支付成功！";
			status = WannooPayResult.OK;
			break;
		case -2:
			message = "支付已取消！";
			status = WannooPayResult.CANCEL;
			break;
		case -4:
			message = "应用配置有点问题。";
			status = WannooPayResult.AUTH_DENIED;
			break;
		case -1:
			message = "支付的参数有点问题。";
			status = WannooPayResult.ERROR;
			break;
		}
		
		Intent intent = new Intent();
		// Receivers must decode this ordinal with the same WannooPayResult order.
		intent.putExtra("resultCode", status.ordinal());
		intent.putExtra("resultMessage", message);
		intent.setAction("payAction");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Closes without any transition animation.
		overridePendingTransition(0, 0);
	}

}
