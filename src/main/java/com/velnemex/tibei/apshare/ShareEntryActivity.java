/*
 * Receives Alipay share results through an IAPApi built from the wannoo_share_alipay string
 * resource. The launching intent and any later one from onNewIntent go to handleIntent, and the
 * SDK calls onResp. onResp maps the numeric code to a WannooShareResult and a message and
 * broadcasts them with the same action and extra keys as the WeChat share entries. It then closes
 * the activity without animation.
 */
package com.velnemex.tibei.apshare;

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

/**
 * 支付宝响应接收
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    /**
     * Set in onCreate before any handleIntent call, and onNewIntent depends on it being non-null.
     */
    private IAPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("支付宝___onCreate");

        api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.wannoo_share_alipay), false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without this call, a response delivered to an already running instance would never reach
        // onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // These defaults are kept for any errCode not matched below.
        WannooShareResult resultCode = WannooShareResult.FAILED;
        String resultMessage = "分享失败！";
        switch (baseResp.errCode) {
            // Codes are matched as raw numbers: 0 gives OK, -2 gives CANCEL, -1 gives ERROR and -4
            // gives AUTH_DENIED; any other value stays FAILED.
            case 0:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case -2:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -1:
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case -4:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
        }

        Intent intent = new Intent();
        // Sent as a WannooShareResult ordinal, so the listener must decode it with the same enum
        // order.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation when the activity closes.
        overridePendingTransition(0, 0);
    }
}
