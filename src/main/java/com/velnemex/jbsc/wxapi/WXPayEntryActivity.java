/*
 * Receives the result of a WeChat payment and forwards it as a broadcast. onCreate builds the
 * WeChat API from the app id resource and passes it the launching intent, and the SDK calls back
 * onResp on this activity. onResp maps the SDK error code to a pay result and message, broadcasts
 * them under "payAction" and then finishes. onNewIntent sends later intents through the same api
 * field, so it needs onCreate to have run. onReq does nothing.
 */
package com.velnemex.jbsc.wxapi;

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

    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

L.e("微信支付___onCreate");

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);

        // The SDK reads the intent and calls back this activity as the handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {}

    @Override
    public void onResp(BaseResp resp) {
        WannooPayResult resultCode;
        String resultMessage;
        // ERR_UNSUPPORT and any unlisted code share the FAILED branch. For example, ERR_COMM gives
        // ERROR with the parameter-problem message.
        switch (resp.errCode) {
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
        case BaseResp.ErrCode.ERR_UNSUPPORT:
        default:
            resultCode = WannooPayResult.FAILED;
            resultMessage = "支付失败！";
            break;
        }
        Intent intent = new Intent();
        // The result goes out as the WannooPayResult ordinal, so receivers must decode it with the
        // same enum order.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // Listeners must filter on "payAction"; share results use a different action.
        intent.setAction("payAction");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Turns off both the enter and exit animations when the activity closes.
        overridePendingTransition(0, 0);
    }

}
