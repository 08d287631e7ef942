/*
 * Receives WeChat payment results and republishes them inside the app. It creates the API from the
 * wannoo_scheme_wepay resource, routes intents to it, and in onResp maps errCode to a
 * WannooPayResult and message. The result goes out as a "payAction" broadcast, kept apart from
 * share results, and the activity then closes without animation.
 */
package com.velnemex.egou.wxapi;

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

        // Uses the same key and the same disabled signature check as the share entry, so payment
        // and share callbacks rely on one WeChat app configuration.
        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay),
                false);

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
    public void onResp(BaseResp resp) {
        WannooPayResult resultCode;
        String resultMessage;

        // Example: a user backing out of payment gives errCode -2, which maps to CANCEL with the
        // cancel message. Any unlisted code becomes FAILED.
        switch (resp.errCode) {
            case 0:
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            case -1:
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            case -2:
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case -4:
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            default:
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
                break;
        }

        //创建Intent对象
        Intent intent = new Intent();
        // Only the WannooPayResult ordinal is sent, so changing the order of that enum changes
        // what receivers decode.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("payAction");//设置Intent action属性
        // Limits delivery of the payment result to this app's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);//发送标准广播

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0); //取消淡入淡出动画
    }
}
