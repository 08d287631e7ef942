/*
 * Receives WeChat OpenSDK payment responses and forwards them inside the app as a broadcast.
 * onCreate creates the client for the app ID in wannoo_scheme_wepay and hands it the launching
 * intent, and onNewIntent repeats that for later intents. onResp converts errCode into a
 * WannooPayResult ordinal and a message and broadcasts them under action "payAction", separate
 * from the share screens' "shareAction". The activity then closes with no animation.
 */
package com.velnemex.hctx.wxapi;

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

// 微信支付回调页面
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created once in onCreate and reused when onNewIntent delivers another intent.
     */
    private IWXAPI api;

    @Override
    public void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信支付___onCreate");
        final String appId = getString(R.string.wannoo_scheme_wepay);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, false);
        // The SDK parses the payment intent and reports back through onResp on this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent (final Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq (final BaseReq req) {

    }

    @Override
    public void onResp (final BaseResp resp) {
        int code;
        String message;
        switch (resp.errCode) {
            case -1: // 错误
                // The ordinal is what receivers see, so WannooPayResult's constant order fixes
                // each code's meaning.
                code = WannooPayResult.ERROR.ordinal();
                message = "支付的参数有点问题。";
                break;
            case -2: // 用户取消
                code = WannooPayResult.CANCEL.ordinal();
                message = "支付已取消！";
                break;
            case -4: // 用户拒绝授权
                code = WannooPayResult.AUTH_DENIED.ordinal();
                message = "应用配置有点问题。";
                break;
            case 0: // 成功
                code = WannooPayResult.OK.ordinal();
                message = "支付成功！";
                break;
            // Any other code, for example -3, is sent as FAILED.
            default:
                code = WannooPayResult.FAILED.ordinal();
                message = "支付失败！";
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("resultCode", code);
        intent.putExtra("resultMessage", message);
        intent.setAction("payAction");
        // The payment broadcast goes only to this app's package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation resources make the close immediate.
        overridePendingTransition(0, 0);
    }

}
