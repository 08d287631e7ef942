/*
 * Turns the callback that the Alipay share SDK delivers to this app into a broadcast inside the
 * app. onCreate builds an IAPApi from a scheme string resource and hands it the launching intent.
 * onNewIntent hands later intents to the same object. The SDK then calls onResp, which maps the
 * error code to a WannooShareResult and a user message. It broadcasts both under the action
 * "shareAction" to this package only, then closes the activity with no transition.
 */
package com.velnemex.daxuec.apshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.valravio.mall.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.user.share.WannooShareResult;

public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    /**
     * Set in onCreate; onNewIntent uses it without a null check, so it relies on onCreate having
     * run first.
     */
    private IAPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("支付宝___onCreate");
        String scheme = getString(R.string.wannoo_share_alipay);
        api = APAPIFactory.createZFBApi(getApplicationContext(), scheme, false);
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
        // Codes are matched as raw numbers; any code not listed, for example 3, falls through to
        // FAILED with the generic failure message.
        switch (baseResp.errCode) {
            case -4:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case -2:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -1:
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case 0:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
        }

        Intent intent = new Intent();
        // Listeners receive the enum's ordinal rather than its name, so reordering the
        // WannooShareResult constants changes what every receiver decodes.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        // Restricting the broadcast to this package keeps other apps from receiving the share
        // result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animation resources removes the closing transition each time the
        // activity finishes, including the finish at the end of onResp.
        overridePendingTransition(0, 0);
    }
}
