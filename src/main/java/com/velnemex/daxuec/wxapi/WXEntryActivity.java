/*
 * Receives the WeChat share callback and turns it into a broadcast inside the app. onCreate builds
 * an IWXAPI from the app id resource and passes it the launching intent. onNewIntent passes later
 * intents to the same object. The SDK then calls onResp, which maps the error code to a
 * WannooShareResult and a message. It broadcasts both under "shareAction", the same action the
 * Alipay handler uses, so one receiver can serve both share paths.
 */
package com.velnemex.daxuec.wxapi;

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
import com.velnemex.base.user.share.WannooShareResult;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent dereferences it without a check, so it depends on onCreate
     * having run.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信___onCreate");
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
    public void onReq(BaseReq baseReq) {}

    @Override
    public void onResp(BaseResp baseResp) {
        WannooShareResult resultCode;
        String resultMessage;
        // Only the four named ErrCode constants get specific results; every other code from the
        // SDK maps to FAILED.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
        }

        Intent intent = new Intent();
        // The result travels as the enum's ordinal, so the order of WannooShareResult constants
        // must match what receivers expect.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        // Limiting the broadcast to this package means only receivers in this app see the share
        // outcome.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animation ids suppress the exit transition whenever this activity closes, including
        // after the result has been broadcast.
        overridePendingTransition(0, 0);
    }
}
