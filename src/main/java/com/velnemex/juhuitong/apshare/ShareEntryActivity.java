/*
 * Receives the Alipay share SDK's callback, turns its result code into a WannooShareResult plus a
 * message, and reports both through a "shareAction" broadcast before closing. Both onCreate and
 * onNewIntent hand their intent to the SDK, which calls back into onResp; onResp broadcasts and
 * then finishes the activity.
 */
package com.velnemex.juhuitong.apshare;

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
	private IAPApi api;//声明接口实例

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		L.e("支付宝___onCreate");

		//创建原生客户端api
		api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.wannoo_share_alipay), false);

		//处理传递的内容
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		//处理传递的内容
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq baseReq) {}//不用实现此接口

	@Override
	public void onResp(BaseResp resp) {
		String message = "分享失败！";
		WannooShareResult status = WannooShareResult.FAILED;
		
		// A code not listed below, such as -3, keeps the FAILED status and the failure message set
		// above.
		switch (resp.errCode) {
		case 0: //分享成功
			message = "分享成功！";
			status = WannooShareResult.OK;
			break;
		case -2: //取消分享
			message = "分享已取消！";
			status = WannooShareResult.CANCEL;
			break;
		case -1: //分享的参数有点问题
			message = "分享的参数有点问题。";
			status = WannooShareResult.ERROR;
			break;
		case -4: //应用配置有点问题
			message = "应用配置有点问题。";
			status = WannooShareResult.AUTH_DENIED;
			break;
		}
		
		Intent intent = new Intent();
		// Only the enum ordinal is sent, so receivers must decode it with the same
		// WannooShareResult order, and reordering the enum changes what each integer means.
		intent.putExtra("resultCode", status.ordinal());
		intent.putExtra("resultMessage", message);
		intent.setAction("shareAction");
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
		finish();
		
	}
	
	@Override
	public void finish() {
		super.finish();
		// Zero for both animations closes the screen with no transition.
		overridePendingTransition(0, 0);
	}

}
