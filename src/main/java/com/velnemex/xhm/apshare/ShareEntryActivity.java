/*
 * Receives the Alipay share SDK's callback, turns its error code into a share result and a
 * message, broadcasts both inside this app under the action "shareAction", and then closes.
 * onCreate and onNewIntent both hand their intent to the SDK, which calls back onResp. onResp is
 * the only place that finishes the activity.
 */
package com.velnemex.xhm.apshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.valravio.mall.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.user.share.WannooShareResult;

public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {
	/**
	 * Set in onCreate. onNewIntent can reuse it because a new intent only reaches an instance that
	 * has already been created.
	 */
	private IAPApi api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.e("支付宝___onCreate");
		api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.wannoo_share_alipay), false);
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
		// Any code other than -1, -2, 0 or -4 falls through to FAILED. For example, errCode 0
		// yields OK with the success message, while errCode 5 yields FAILED.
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
		// Receivers get the enum's ordinal rather than its name, so reordering the
		// WannooShareResult constants changes what they decode.
		intent.putExtra("resultCode", result.ordinal());
		intent.putExtra("resultMessage", message);
		intent.setAction("shareAction");
		// Limits delivery to receivers in this app's own package.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);

		finish();
	}

	@Override
	public void finish() {
		super.finish();
		// Zero for both animations closes the screen without a transition.
		overridePendingTransition(0, 0);
	}

}
