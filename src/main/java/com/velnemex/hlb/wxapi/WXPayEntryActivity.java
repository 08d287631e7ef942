/*
 * Handles the WeChat SDK's payment callback. It follows the same pattern as the share callback:
 * onCreate creates the API with the app id from a string resource and dispatches the launching
 * intent, and onNewIntent reuses that instance. onResp maps the SDK response code to a
 * WannooPayResult and a payment message, broadcasts them under "payAction", and then closes the
 * activity with no animation.
 */
package com.velnemex.hlb.wxapi;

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

/*****
 * 微信支付回调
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
        // The four named SDK codes get specific results. Every other code ends up as FAILED with
        // "支付失败！".
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            default:
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
                break;
        }
        Intent intentAction = new Intent();
        // The value is the ordinal of WannooPayResult, so reordering that enum changes how
        // listeners for "payAction" read the outcome.
        intentAction.putExtra("resultCode", resultCode.ordinal());
        intentAction.putExtra("resultMessage", resultMessage);
        intentAction.setAction("payAction");
        sendBroadcast(intentAction);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Both animation arguments are zero, so closing this activity plays no transition.
        overridePendingTransition(0, 0);
    }
}
