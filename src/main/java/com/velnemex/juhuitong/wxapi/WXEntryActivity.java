/*
 * Receives the WeChat SDK's share callback, maps its error code to a WannooShareResult and a
 * message, and sends them as a "shareAction" broadcast limited to this app. An intent arriving
 * through onCreate or onNewIntent goes to the SDK, which calls onResp, which then broadcasts and
 * finishes the activity.
 */
package com.velnemex.juhuitong.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		L.e("微信___onCreate");

		// The app id comes from the wannoo_scheme_wepay resource, the same one AppRegister
		// registers.
		api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A reused instance gets its new callback here, relying on the api that onCreate already
		// built.
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String message = "分享失败！";
		WannooShareResult status = WannooShareResult.FAILED;
		
		// Unlisted codes, for example -5, fall through and keep FAILED.
		switch (resp.errCode) {
		case 0:
			message = "分享成功！";
			status = WannooShareResult.OK;
			break;
		case -2:
			message = "分享已取消！";
			status = WannooShareResult.CANCEL;
			break;
		case -4:
			message = "应用配置有点问题。";
			status = WannooShareResult.AUTH_DENIED;
			break;
		case -1:
			message = "分享的参数有点问题。";
			status = WannooShareResult.ERROR;
			break;
		}
		
		Intent intent = new Intent();
		// The integer is the enum's ordinal, so its meaning depends on the declaration order of
		// WannooShareResult.
		intent.putExtra("resultCode", status.ordinal());
		intent.putExtra("resultMessage", message);
		intent.setAction("shareAction");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
		
	}
	
	@Override
	public void finish() {
		super.finish();
		// Passing 0, 0 suppresses the closing animation.
		overridePendingTransition(0, 0);
	}

}
