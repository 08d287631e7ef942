/*
 * Receives WeChat payment results and broadcasts them to the app. As in the share handler,
 * incoming intents go to the SDK, which calls onResp. onResp maps the error code to a
 * WannooPayResult and a payment message. It sends them with the action "payAction" and the extras
 * "resultCode" and "resultMessage", then finishes the activity without a transition.
 */
package com.velnemex.jiasudu.wxapi;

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

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	/**
	 * Created once in onCreate and reused by onNewIntent for later intents.
	 */
	private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信支付___onCreate");

        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
	}

	@Override
    public void onResp(BaseResp baseResp) {
        String resultMessage;
        WannooPayResult resultCode;

        // Unlisted codes, such as ERR_SENT_FAILED or ERR_UNSUPPORT, reach default and report
        // FAILED with "支付失败！".
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                // 一般错误
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 取消支付
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 鉴权失败
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;

            case BaseResp.ErrCode.ERR_OK:
                // 支付成功
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;

            default:
                // 默认错误
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
                break;
        }

        Intent intent = new Intent();
        // Sent as an ordinal, so receivers depend on the declaration order of WannooPayResult
        // staying fixed.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // Uses "payAction" instead of "shareAction", so payment and share results reach separate
        // receivers.
        intent.setAction("payAction");
        sendBroadcast(intent);
        finish();
    }

    /**
     * Applies to every close, so the payment screen vanishes without an exit animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0); // 没有动画效果
    }
}
