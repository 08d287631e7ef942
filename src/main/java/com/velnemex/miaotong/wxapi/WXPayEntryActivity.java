/*
 * Turns the WeChat payment response into an in-app broadcast. onCreate creates a client from the
 * app id resource and passes it the launching intent. onNewIntent sends any later intent to the
 * same client. The client calls onResp, which maps the code to a pay result and message,
 * broadcasts on the payment action, and closes the activity without animation; onReq ignores
 * requests.
 */
package com.velnemex.miaotong.wxapi;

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
         * onCreate is the only place that sets this, and onNewIntent assumes it is set.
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
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    // 支付回调，使用广播进行通知
    @Override
    public void onResp(BaseResp resp) {
        WannooPayResult wannooPayResult;
        String message;
        // Tracing the switch: errCode -2 gives CANCEL with the cancel text, and -3, having no
        // case, gives FAILED.
        switch (resp.errCode) {
            case -4:
                wannooPayResult = WannooPayResult.AUTH_DENIED;
                message = "应用配置有点问题。";
                break;
            case -2:
                wannooPayResult = WannooPayResult.CANCEL;
                message = "支付已取消！";
                break;
            case 0:
                wannooPayResult = WannooPayResult.OK;
                message = "支付成功！";
                break;
            case -1:
                wannooPayResult = WannooPayResult.ERROR;
                message = "支付的参数有点问题。";
                break;
            default:
                wannooPayResult = WannooPayResult.FAILED;
                message = "支付失败！";
        }

        Intent intent = new Intent();
        // Encoded as an ordinal, so reordering the constants changes the numbers listeners
        // receive.
        intent.putExtra("resultCode", wannooPayResult.ordinal());
        intent.putExtra("resultMessage", message);
        // A separate payment action keeps these results from reaching share listeners.
        intent.setAction("payAction");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 twice skips the closing animation.
        overridePendingTransition(0, 0);
    }
}
