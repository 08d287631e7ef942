/*
 * Receives WeChat payment callback intents, maps the response's error code to a WannooPayResult
 * and a user-facing message, and broadcasts both inside this app under "payAction" before closing
 * with no animation. onCreate builds the api field from the wannoo_scheme_wepay app ID and passes
 * it the launching intent. onNewIntent passes any later intent to that same instance. The SDK then
 * calls onResp on this object. Payment results use their own action, so share receivers do not see
 * them.
 */
package com.velnemex.bkd.wxapi;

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
    // IWXAPI接口：第三方app和微信通信的openapi接口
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

    /**
     * Requests from WeChat are not handled; only a response leads to a broadcast and finish.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        WannooPayResult resultCode;
        // Only 0, -1, -2 and -4 get their own case; any other code, for example -3, falls to
        // default and reports FAILED.
        switch (resp.errCode) {
            case 0:
                result = "支付成功！";
                resultCode = WannooPayResult.OK;
                break;
            case -1:
                result = "支付的参数有点问题。";
                resultCode = WannooPayResult.ERROR;
                break;
            case -2:
                result = "支付已取消！";
                resultCode = WannooPayResult.CANCEL;
                break;
            case -4://被拒绝
                result = "应用配置有点问题。";
                resultCode = WannooPayResult.AUTH_DENIED;
                break;
            default:
                result = "支付失败！";
                resultCode = WannooPayResult.FAILED;
                break;
        }
        Intent intent = new Intent();
        // The ordinal is what the receiver reads, so reordering WannooPayResult constants changes
        // what each number means.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", result);
        intent.setAction("payAction");
        // Restricts delivery to receivers registered in this app's package.
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);//发送广播
        finish();
    }

    @Override
    public void finish() {
        // The transition override has to follow finishing for it to affect this exit.
        super.finish();
        overridePendingTransition(0, 0);//此句代码，设置没有进入和退出的过渡动画
    }
}
