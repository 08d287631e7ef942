/*
 * Receives WeChat OpenSDK callbacks for share requests, maps the response's errCode to a
 * WannooShareResult and a message, and broadcasts them inside the app under the "shareAction"
 * action before closing. onCreate builds the API object from the wepay app ID and feeds it the
 * launch intent, and onNewIntent feeds later intents to the same object. Only onResp acts; onReq
 * leaves incoming requests untouched.
 */
package com.velnemex.ganbei.wxapi;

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

    	api = WXAPIFactory.createWXAPI(getApplicationContext(), 
    			getString(R.string.wannoo_scheme_wepay), false);//没错，支付用的是这个
        api.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		api.handleIntent(intent, this);
	}

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onReq(BaseReq req) {
	}

	// 第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
	@Override
	public void onResp(BaseResp resp) {

		WannooShareResult resultCode;
		String resultMessage;
		// Codes other than 0, -1, -2 and -4 fall to FAILED; for example an errCode of -3 yields
		// FAILED with the generic failure message.
		switch (resp.errCode) {
            case  0: {
                resultCode = WannooShareResult.OK;
				resultMessage = "分享成功！";
                break;
            }
            case -1: {
                resultCode = WannooShareResult.ERROR;
				resultMessage = "分享的参数有点问题。";
                break;
            }
            case -2: {
                resultCode = WannooShareResult.CANCEL;
				resultMessage = "分享已取消！";
                break;
            }
            case -4: {
                resultCode = WannooShareResult.AUTH_DENIED;
				resultMessage = "应用配置有点问题。";
                break;
            }
            default: {
                resultCode = WannooShareResult.FAILED;
				resultMessage = "分享失败！";
                break;
            }
		}

		Intent intent = new Intent();
		// Receivers get the enum's ordinal, not its name, so the order of WannooShareResult's
		// constants must match how the int is decoded on the other side.
		intent.putExtra("resultCode", resultCode.ordinal());
		intent.putExtra("resultMessage", resultMessage);
		intent.setAction("shareAction");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);

		finish();
	}

	@Override
	public void finish() {
		super.finish();

		// Zero animation IDs make the screen vanish with no exit transition.
		this.overridePendingTransition(0, 0);
	}
}
