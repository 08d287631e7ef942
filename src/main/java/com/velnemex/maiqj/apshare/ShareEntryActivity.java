/*
 * Receives Alipay share callbacks: the SDK API, created with the app's share id, dispatches the
 * starting or new intent to onReq or onResp, and onResp maps the error code to a share result and
 * message, broadcasts them under the shareAction action and closes without animation.
 */
package com.velnemex.maiqj.apshare;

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

    private IAPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("支付宝___onCreate");

        api = APAPIFactory.createZFBApi(
                getApplicationContext(),
                getString(R.string.wannoo_share_alipay),
                false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Covers the case where this activity is reused and gets a new callback intent instead of
        // being recreated.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseRep) {
    }

    @Override
    public void onResp(BaseResp baseResp) {

        WannooShareResult result;
        String message;
        // For example errCode -2 becomes CANCEL with the cancelled message; any code not listed
        // falls to FAILED.
        switch (baseResp.errCode) {
            case 0:
                result = WannooShareResult.OK;
                message = "分享成功！";
                break;
            case -2:
                result = WannooShareResult.CANCEL;
                message = "分享已取消！";
                break;
            case -1:
                result = WannooShareResult.ERROR;
                message = "分享的参数有点问题。";
                break;
            case -4:
                result = WannooShareResult.AUTH_DENIED;
                message = "应用配置有点问题。";
                break;
            default:
                result = WannooShareResult.FAILED;
                message = "分享失败！";
                break;
        }

        Intent intent = new Intent();
        // The enum ordinal is sent, so receivers rely on WannooShareResult keeping its constant
        // order.
        intent.putExtra("resultCode", result.ordinal());
        intent.putExtra("resultMessage", message);
        intent.setAction("shareAction");
        sendBroadcast(intent);

        // Closes right after the broadcast, so each result ends this screen.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
