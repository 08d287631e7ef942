/*
 * Receives the result of a WeChat payment and passes it to the rest of the app as a broadcast.
 * onCreate builds the WeChat API from the app id string and gives it the launching intent.
 * onNewIntent repeats this for intents that arrive after the activity exists. onResp maps the
 * error code to a WannooPayResult and a message, broadcasts them with action "payAction" and
 * finishes without any exit animation.
 */
package com.velnemex.yxzc.wxapi;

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

/**
 * 微信支付回调跳转
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信支付___onCreate");

        // This is the same app id resource that WXEntryActivity and AppRegister use.
        api = WXAPIFactory.createWXAPI(getApplicationContext()
                , getString(R.string.wannoo_scheme_wepay), false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 这里是微信向我们发送请求的处理
    }

    @Override
    public void onResp(BaseResp resp) {
        WannooPayResult resultCode;
        String resultMessage;
        // Codes other than 0, -2, -1 and -4 fall to FAILED; for example errCode -3 yields FAILED
        // with "支付失败！".
        switch (resp.errCode) {
            case 0:
                resultCode = WannooPayResult.OK;//正常返回。
                resultMessage = "支付成功！";
                break;
            case -2:
                resultCode = WannooPayResult.CANCEL;//用户点击取消并返回。
                resultMessage = "支付已取消！";
                break;
            case -1:
                resultCode = WannooPayResult.ERROR;//发送参数错误。
                resultMessage = "支付的参数有点问题。";
                break;
            case -4:
                resultCode = WannooPayResult.AUTH_DENIED;//鉴权被拒绝。
                resultMessage = "应用配置有点问题。";
                break;
            default:
                resultCode = WannooPayResult.FAILED;//未知错误。
                resultMessage = "支付失败！";
                break;
        }
        // 通知主业务 弹消息
        Intent intent = new Intent();
        // The result is sent as the WannooPayResult ordinal, so receivers must decode it with the
        // same constant order.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // "payAction" keeps payment results apart from share results, which use "shareAction" with
        // the same extra keys.
        intent.setAction("payAction");
        // The package restriction keeps this broadcast inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();// 关闭当前界面
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);//动画
    }

}
