/*
 * Receives the Alipay share SDK's callback intent, turns its result code into a WannooShareResult
 * and a message, and broadcasts both under the action shareAction before closing itself. onCreate
 * builds the IAPApi and hands the launching intent to handleIntent, which calls back onReq or
 * onResp. onNewIntent reuses that same api field, so it relies on onCreate having run first.
 */
package com.velnemex.rrwsh.apshare;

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
        api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.wannoo_share_alipay), false);
        api.handleIntent(getIntent(), this);
    }

    @Override

    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        api.handleIntent(intent, this);

    }

    @Override

    public void onReq(BaseReq baseReq) {

    }

    @Override

    public void onResp(BaseResp resp) {

        WannooShareResult resultCode;
        String resultMessage;

        // Codes 0, -2, -1 and -4 map to OK, CANCEL, ERROR and AUTH_DENIED; any other code, for
        // example -3, falls through to FAILED.
        switch (resp.errCode) {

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

            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }
        Intent intent = new Intent();
        // The enum travels as its ordinal, so receivers decode it by position, and reordering
        // WannooShareResult's constants changes what they read.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        sendBroadcast(intent);

        finish();

    }

    @Override

    public void finish() {

        super.finish();

        // Passing zero for both animation resources removes the closing transition, so the
        // activity disappears without animating.
        overridePendingTransition(0, 0);

    }

}
