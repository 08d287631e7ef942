/*
 * Relays WeChat payment results into the app. onCreate binds an IWXAPI client to the
 * wannoo_scheme_wepay id and hands it the launching intent, and onNewIntent feeds later intents to
 * that client. The SDK calls onResp, which turns the error code into a WannooPayResult and a
 * message. It broadcasts them as "payAction" within this package and closes the activity without a
 * transition.
 */
package com.velnemex.wxxl.wxapi;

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

        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay), false);

        // 处理微信发来的Intent，结果回调到 onReq / onResp
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;

        WannooPayResult resultCode;
        String resultMessage;

        // ERR_AUTH_DENIED, ERR_USER_CANCEL, ERR_OK and ERR_COMM each map to their own result, and
        // every other code becomes FAILED.
        switch (result) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            default:
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
                break;
        }

        Intent intent = new Intent();
        // The ordinal of WannooPayResult is sent, so receivers see a position that shifts if the
        // enum is reordered.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // This action differs from the share handlers' "shareAction", which is what lets a
        // receiver tell a payment result from a share result.
        intent.setAction("payAction");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();

    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);//关闭切换动画
    }
}
