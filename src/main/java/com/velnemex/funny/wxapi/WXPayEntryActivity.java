/*
 * Receives WeChat payment callbacks, maps errCode to a WannooPayResult and a message, and
 * broadcasts them inside the app under the "payAction" action, then finishes without an exit
 * animation. onCreate creates the API object from the wepay app ID and passes it the launch
 * intent, and onNewIntent passes later intents to the same object. Only onResp acts; incoming
 * requests are ignored.
 */
package com.velnemex.funny.wxapi;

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
import com.velnemex.funny.R;

/**
 * @category 微信支付 辅助类
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {

		WannooPayResult resultCode;
		String resultMessage;
		// An errCode outside 0, -1, -2 and -4, such as -3, takes the default branch and reports
		// FAILED.
		switch (resp.errCode) {
			case  0: {
				resultCode = WannooPayResult.OK;
				resultMessage = "支付成功！";
				break;
			}
			case -1: {
				resultCode = WannooPayResult.ERROR;
				resultMessage = "支付的参数有点问题。";
				break;
			}
			case -2: {
				resultCode = WannooPayResult.CANCEL;
				resultMessage = "支付已取消！";
				break;
			}
			case -4: {
				resultCode = WannooPayResult.AUTH_DENIED;
				resultMessage = "应用配置有点问题。";
				break;
			}
			default: {
				resultCode = WannooPayResult.FAILED;
				resultMessage = "支付失败！";
				break;
			}
		}

		Intent intent = new Intent();
		// The result travels as the enum's ordinal, so a listener must map the int back using the
		// same WannooPayResult constant order.
		intent.putExtra("resultCode", resultCode.ordinal());
		intent.putExtra("resultMessage", resultMessage);
		intent.setAction("payAction");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);

		finish();
	}

	@Override
	public void finish() {
		super.finish();

		this.overridePendingTransition(0, 0);
	}
}
