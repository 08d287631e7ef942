/*
 * Receives WeChat SDK share callbacks, maps the response code to a share result and a message,
 * broadcasts them within this app as "shareAction", and then closes. Both onCreate and onNewIntent
 * pass their intent to the SDK, which calls back onResp. The app id comes from the same resource
 * that the pay activity and the receiver use.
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
import com.velnemex.base.user.share.WannooShareResult;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
	/**
	 * Built once in onCreate and reused by onNewIntent for later intents to the same instance.
	 */
	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.e("微信___onCreate");
		api = WXAPIFactory.createWXAPI(
				getApplicationContext(),
				getString(R.string.wannoo_scheme_wepay),
				false
		);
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
		WannooShareResult result;
		String message;
		// Codes -1, -2, 0 and -4 each get their own result. Anything else, such as 3, becomes
		// FAILED with the generic failure message.
		switch (errorCode) {
			case -1:
				result = WannooShareResult.ERROR;
				message = "分享的参数有点问题。";
				break;
			case -2:
				result = WannooShareResult.CANCEL;
				message = "分享已取消！";
				break;
			case 0:
				result = WannooShareResult.OK;
				message = "分享成功！";
				break;
			case -4:
				result = WannooShareResult.AUTH_DENIED;
				message = "应用配置有点问题。";
				break;
			default:
				result = WannooShareResult.FAILED;
				message = "分享失败！";
				break;
		}

		Intent intent = new Intent();
		// The ordinal is sent instead of the name, so the order of the WannooShareResult constants
		// is part of the contract with receivers.
		intent.putExtra("resultCode", result.ordinal());
		intent.putExtra("resultMessage", message);
		intent.setAction("shareAction");
		// Keeps the broadcast inside this app's package.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);

		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Suppresses the exit animation.
		overridePendingTransition(0, 0);
	}

}
