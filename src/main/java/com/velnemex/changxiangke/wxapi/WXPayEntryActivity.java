/*
 * Handles WeChat SDK responses to payment requests. It maps the error code to a WannooPayResult
 * and a message, broadcasts them within this package under action payAction, and closes. It
 * follows the share callback's pattern but uses a separate result enum and action, so payAction
 * listeners never receive share results.
 */
package com.velnemex.changxiangke.wxapi;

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

        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay), false);

        // handleIntent parses the intent and calls back onReq or onResp on this activity.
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
        // ERR_SENT_FAILED and any code not listed both give FAILED with the same generic failure
        // text.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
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

        Intent intent = new Intent();
        // Sent as an int ordinal, so receivers must decode it by the declaration order of
        // WannooPayResult.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("payAction");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // The broadcast is sent before finish, so the result goes out even though the screen
        // closes immediately.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
