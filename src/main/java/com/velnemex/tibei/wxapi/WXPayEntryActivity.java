/*
 * Receives WeChat payment results and passes them on inside the app. onCreate builds the SDK
 * handle and gives it the launching intent, and onNewIntent gives it any later intent; the SDK
 * then calls onResp. onResp turns the response code into a WannooPayResult and a message,
 * broadcasts both with the action "payAction", and closes the activity without animation.
 */
package com.velnemex.tibei.wxapi;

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
 * 微信支付响应接收
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate before any handleIntent call, and onNewIntent depends on it being non-null.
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

        // Without this call, a payment response delivered to an already running instance would
        // never reach onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // These defaults are kept for any errCode not matched below, so an unlisted code is
        // reported as FAILED with 支付失败！.
        WannooPayResult resultCode = WannooPayResult.FAILED;
        String resultMessage = "支付失败！";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
        }

        Intent intent = new Intent();
        // Sent as an enum ordinal, so the listener must decode it with the same WannooPayResult
        // order. For example, ERR_OK sends OK.ordinal(), and reordering the enum would change that
        // number.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("payAction");
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation, so the activity disappears without a visible
        // transition.
        overridePendingTransition(0, 0);
    }
}
