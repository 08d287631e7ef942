/*
 * Receives WeChat's payment result. onCreate builds an IWXAPI from the wannoo_scheme_wepay app id
 * and lets it parse the launch intent, after which the SDK calls onResp. onResp maps the error
 * code to a WannooPayResult and a message, sends them as a "payAction" broadcast restricted to
 * this package, and finishes with no closing animation.
 */
package com.velnemex.shuangbei.wxapi;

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
     * Created once in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信支付___onCreate");

        String appId = getString(R.string.wannoo_scheme_wepay);

        api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // 不处理
    }

    @Override
    public void onResp(BaseResp resp) {
        WannooPayResult resultCode;
        String resultMessage;

        // Every branch assigns both locals before the broadcast; for example errCode -2 yields
        // CANCEL, and an unlisted code such as -5 yields FAILED.
        switch (resp.errCode) {
            case 0://支付成功。
                resultCode = WannooPayResult.OK;
                resultMessage = "支付成功！";
                break;
            case -1://出现参数缺失等错误。
                resultCode = WannooPayResult.ERROR;
                resultMessage = "支付的参数有点问题。";
                break;
            case -2://用户取消支付。
                resultCode = WannooPayResult.CANCEL;
                resultMessage = "支付已取消！";
                break;
            case -4://应用没有没签约。
                resultCode = WannooPayResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            default:
                resultCode = WannooPayResult.FAILED;
                resultMessage = "支付失败！";
                break;
        }

        //通过广播回传支付结果。
        Intent intent = new Intent();
        // The receiver gets the ordinal, not the enum, so adding or reordering WannooPayResult
        // constants shifts the numbers it must decode.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // Receivers listen for "payAction", while the share activities use "shareAction", which
        // keeps payment and share results apart.
        intent.setAction("payAction");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
