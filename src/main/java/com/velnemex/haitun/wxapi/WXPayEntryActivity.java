/*
 * Receives the result of a WeChat payment and relays it inside the app as a broadcast. onCreate
 * builds the SDK api, with signature checking off, from an app id held in a string resource and
 * passes it the launching intent. onNewIntent does the same for an intent sent to a reused
 * instance. The SDK calls onResp, which maps the error code to a pay result and message,
 * broadcasts both with action payAction, and finishes without an exit animation.
 */
package com.velnemex.haitun.wxapi;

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
     * Set in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信支付___onCreate");
        api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
        api.handleIntent(getIntent(), this);
    }

    /**
     * 调用的方式也是使用startActivity，所以相同的Activty启动会进入onNewIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     errCode 含义 转码 0 成功 OK (0)
     -2 用户取消 CANCEL (-2)
     -1 普通错误 ERROR (-1)
     -4 授权被拒绝  AUTH_DENIED
     */
    @Override
    public void onResp(BaseResp resp) {
        WannooPayResult resultCode;
        String resultMessage;
        // Only the four SDK constants get their own result; any other code goes to default and is
        // reported as FAILED with a generic payment-failed message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            default:
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
                break;
        }
        //发送广播
        Intent intent = new Intent();
        // Sent as the WannooPayResult ordinal, so the listener must decode it with the same enum
        // order, and reordering the constants changes the values.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("payAction");
        // Keeps the broadcast within this app's package.
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0,0);//取消退出动画效果
    }

}
