/*
 * Receives the WeChat payment callback and turns it into a broadcast inside the app. It follows
 * the same flow as the share entry: build an IWXAPI from the app id resource, pass it the
 * launching intent and later ones, then map onResp's error code. Here the code maps to a
 * WannooPayResult and a payment message. It broadcasts them under the separate action "payAction",
 * so pay listeners and share listeners do not receive each other's results.
 */
package com.velnemex.daxuec.wxapi;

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
     * Assigned in onCreate and reused by onNewIntent without a null check.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信支付___onCreate");
        String appId = getString(R.string.wannoo_scheme_wepay);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        WannooPayResult resultCode;
        String resultMessage;

        // Codes other than the four named ErrCode constants all become FAILED with the generic
        // payment failure text.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            default:
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
        }

        Intent intent = new Intent();
        // Receivers get the ordinal of WannooPayResult, so reordering its constants changes how
        // every listener reads the result.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("payAction");
        // Keeps the payment result broadcast inside this app's package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 twice removes the exit animation each time this activity finishes.
        overridePendingTransition(0, 0);
    }
}
