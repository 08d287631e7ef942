/*
 * Receives WeChat SDK payment callbacks, maps the response code to a payment result and a message,
 * broadcasts them within this app under "payAction", and closes. onCreate and onNewIntent route
 * their intent through the SDK, which calls back onResp. Share results travel on a separate
 * action, so pay listeners see only payment outcomes.
 */
package com.velnemex.xfsh.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;
import com.velnemex.base.user.pay.WannooPayResult;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Assigned in onCreate and reused by onNewIntent.
	 */
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.e("微信支付___onCreate");
		api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);  //回调
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		int errorCode = resp.errCode;
		WannooPayResult result;
		String message;
		// Only -1, -2, 0 and -4 get specific results. For example, errCode -2 gives CANCEL, while
		// an unlisted code gives FAILED.
		switch (errorCode) {
			case -1:
				result = WannooPayResult.ERROR;
				message = "支付的参数有点问题。";
				break;
			case -2:
				result = WannooPayResult.CANCEL;
				message = "支付已取消！";
				break;
			case 0:
				result = WannooPayResult.OK;
				message = "支付成功！";
				break;
			case -4:
				result = WannooPayResult.AUTH_DENIED;
				message = "应用配置有点问题。";
				break;
			default:
				result = WannooPayResult.FAILED;
				message = "支付失败！";
				break;
		}

		Intent intent = new Intent();
		// Receivers decode the ordinal, so reordering the WannooPayResult constants changes the
		// meaning of each code.
		intent.putExtra("resultCode", result.ordinal());
		intent.putExtra("resultMessage", message);
		intent.setAction("payAction");
		// Restricts the broadcast to this app's package.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);

		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Closes without a transition animation.
		overridePendingTransition(0, 0);
	}

}
