/*
 * Handles the result that WeChat returns for a payment request. The api field is created in
 * onCreate with the wannoo_scheme_wepay app id, and both onCreate and onNewIntent pass their
 * intent to handleIntent so the SDK can call onResp. onResp maps the error code to a
 * WannooPayResult and a payment message, broadcasts them under "payAction", which keeps them apart
 * from share results, and then closes the activity without animation.
 */
package com.velnemex.tynb.wxapi;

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

/*
 * 微信支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    // 微信API
    private IWXAPI api;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信支付___onCreate");
        // 创建微信API
        final String appId = getString(R.string.wannoo_scheme_wepay);
        // The third argument turns off signature checking.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // A running instance gets new intents here rather than in onCreate, so they must be parsed
        // here.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(final BaseReq req) {
    }

    @Override // 支付回调
    public void onResp(final BaseResp resp) {
        WannooPayResult wannooPayResult;
        String resultMessage;
        // Example: ERR_COMM maps to ERROR and "支付的参数有点问题。"; unlisted codes map to FAILED.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                wannooPayResult = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                wannooPayResult = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                wannooPayResult = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                wannooPayResult = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            default:
                wannooPayResult = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
                break;
        }
        Intent intent = new Intent();
        // Receivers depend on the declaration order of WannooPayResult, because only its ordinal
        // is sent.
        intent.putExtra("resultCode", wannooPayResult.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("payAction");
        sendBroadcast(intent);

        finish(); // 关闭
    }

    @Override
    public void finish() {
        // Calling this after super.finish() suppresses the exit animation.
        super.finish();

        // 去掉它们之间的动画 进入动画，退出动画
        overridePendingTransition(0, 0);
    }

}
