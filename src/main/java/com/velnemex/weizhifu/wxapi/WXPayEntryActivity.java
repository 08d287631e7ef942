/*
 * Receives the outcome of a WeChat payment and passes it on inside the app. onCreate creates the
 * WeChat client from the app id resource and hands it the launching intent, and onNewIntent does
 * the same for later intents. The client calls onResp, which maps the error code to a
 * WannooPayResult and message, broadcasts them with the payAction action, and closes the screen.
 */
package com.velnemex.weizhifu.wxapi;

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
     * Set in onCreate, which always runs before onNewIntent, so it is never null when a later
     * intent arrives.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信支付___onCreate");
        final String appId = this.getString(R.string.wannoo_scheme_wepay);
        // The false argument turns off the SDK's signature check. The app id resource is the same
        // one the share activity and AppRegister use.
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), appId, false);
        api.handleIntent(getIntent(), this);// 微信支付：监听
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onResp(BaseResp resp) {
        WannooPayResult result;
        String message;

        // Any code not listed here, including a send failure, falls to the default branch and is
        // reported as FAILED.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = WannooPayResult.AUTH_DENIED;
                message = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = WannooPayResult.ERROR;
                message = "支付的参数有点问题。";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = WannooPayResult.OK;
                message = "支付成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = WannooPayResult.CANCEL;
                message = "支付已取消！";
                break;
            default:
                result = WannooPayResult.FAILED;
                message = "支付失败！";
                break;
        }
        /*以下为 利用基础框架通知*/
        Intent intent = new Intent();
        // The result is sent as the WannooPayResult ordinal, so a payAction receiver must decode
        // it using the same constant order as that enum.
        intent.putExtra("resultCode", result.ordinal());
        intent.putExtra("resultMessage", message);
        intent.setAction("payAction");
        // Restricting the broadcast to this package means only receivers inside this app get the
        // payment result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /*关闭时不使用过渡动画*/
    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish so that it replaces the exit animation that finish
        // would otherwise play.
        overridePendingTransition(0, 0);
    }
}
