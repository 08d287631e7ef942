/*
 * Turns a WeChat payment result into an in-app broadcast. onCreate and onNewIntent pass each
 * incoming intent to the SDK, which calls back onResp. onResp maps the error code to a
 * WannooPayResult and a message, broadcasts both under the "payAction" action within this package,
 * then finishes without an exit animation.
 */
package com.velnemex.xls.wxapi;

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

        // Uses the wannoo_scheme_wepay id that AppRegister registers with the SDK.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, a payment result reaching an already running instance would never be
        // handled.
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        WannooPayResult resultCode;
        // Any other code, for example -3, is reported as FAILED with the generic payment failure
        // message.
        switch (resp.errCode) {
            case 0: // ERR_OK
                result = "支付成功！";
                resultCode = WannooPayResult.OK;
                break;

            case -4: // ERR_AUTH_DENIED
                result = "应用配置有点问题。";
                resultCode = WannooPayResult.AUTH_DENIED;
                break;

            case -1: // ERR_COMM
                result = "支付的参数有点问题。";
                resultCode = WannooPayResult.ERROR;
                break;

            case -2: // ERR_USER_CANCEL
                result = "支付已取消！";
                resultCode = WannooPayResult.CANCEL;
                break;

            default:
                result = "支付失败！";
                resultCode = WannooPayResult.FAILED;
                break;
        }

        Intent intent = new Intent();
        // The result is sent as its ordinal, so receivers depend on the order of the
        // WannooPayResult constants.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", result);
        intent.setAction("payAction");
        // Limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);
    }

}
