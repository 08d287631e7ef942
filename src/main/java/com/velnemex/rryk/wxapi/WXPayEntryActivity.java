/*
 * Receives WeChat payment callbacks and relays them inside the app. onCreate builds the SDK handle
 * from the app ID resource, and both onCreate and onNewIntent pass their intent to it, which leads
 * to onResp. onResp turns the error code into a WannooPayResult and a message, broadcasts them
 * under "payAction" for this package only, and then finishes with no animation.
 */
package com.velnemex.rryk.wxapi;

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
	
	private IWXAPI api;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        L.e("微信支付___onCreate");

		String wxAppId=getString(R.string.wannoo_scheme_wepay); // 应用ID
    	api = WXAPIFactory.createWXAPI(getApplicationContext(), wxAppId, false);
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        // Callbacks delivered to an already running instance arrive here and rely on api being set
        // in onCreate.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String msg;
		WannooPayResult result;
		// Codes outside the four listed cases all become FAILED with a generic payment-failed
		// message.
		switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				result = WannooPayResult.OK;
				msg = "支付成功！";
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = WannooPayResult.CANCEL;
				msg = "支付已取消！";
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = WannooPayResult.AUTH_DENIED;
				msg = "应用配置有点问题。";
				break;
			case BaseResp.ErrCode.ERR_COMM:
				result = WannooPayResult.ERROR;
				msg = "支付的参数有点问题。";
				break;
			default:
				result = WannooPayResult.FAILED;
				msg = "支付失败！";
				break;
		}
		Intent intent = new Intent();
		// Listeners decode this number by WannooPayResult's constant order, so reordering the
		// constants changes every code sent.
		intent.putExtra("resultCode", result.ordinal());
		intent.putExtra("resultMessage", msg); // 将消息放进意图
		intent.setAction("payAction");
		// The package restriction keeps payment results inside this app.
		intent.setPackage(getPackageName());
		sendBroadcast(intent); // 将意图广播出去
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Zero animations make the closing step invisible.
		overridePendingTransition(0, 0);
	}
	
}
