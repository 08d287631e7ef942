/*
 * Receives the result of a WeChat payment and passes it to the rest of the app as a broadcast.
 * onCreate builds the WeChat API from the app id string and hands it the launching intent, and
 * onNewIntent passes later intents to that same instance. onResp converts the error code into a
 * WannooPayResult and a message, broadcasts them with action "payAction" and finishes the screen
 * without any exit animation.
 */
package com.velnemex.yyquan.wxapi;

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

    //IWXAPI是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * api is assigned before handleIntent, and onNewIntent relies on it being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信支付___onCreate");

        //通过WXAPIFactory工厂，获取IWXAPI的实例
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

    //微信向我们发送请求的结果响应
    @Override
    public void onResp(BaseResp resp) {
        WannooPayResult resultCode;
        String resultMessage;
        // Unmatched codes, for example -3, fall to FAILED with "支付失败！".
        switch (resp.errCode) {
            case 0:
                // 正常返回。
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            case -2:
                // 用户点击取消并返回。
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case -1:
                // 发送参数错误。
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            case -4:
                // 鉴权被拒绝。
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            default:
                // 未知错误。
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
                break;
        }
        // 通知主业务 弹消息
        Intent intent = new Intent();
        // The result is sent as the WannooPayResult ordinal, so receivers must read it in the same
        // constant order.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // "payAction" separates payment results from share results, which use "shareAction" with
        // the same extra keys.
        intent.setAction("payAction");
        // Setting the package limits delivery to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // 关闭当前界面
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭动画
        overridePendingTransition(0, 0);
    }

}
