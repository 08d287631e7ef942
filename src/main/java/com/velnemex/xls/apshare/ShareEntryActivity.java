/*
 * Turns an Alipay share result into an in-app broadcast. onCreate and onNewIntent pass each
 * incoming intent to the SDK, which calls back onResp. onResp maps the error code to a
 * WannooShareResult and a message, broadcasts both under the "shareAction" action within this
 * package, then finishes the activity without an exit animation.
 */
package com.velnemex.xls.apshare;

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
        // Without this, a result delivered to an already running instance would never reach
        // onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        WannooShareResult resultCode;
        // Any code other than 0, -4, -1 or -2, for example -3, falls through to FAILED with the
        // generic failure message.
        switch (resp.errCode) {
            case 0:
                result = "分享成功！";
                resultCode = WannooShareResult.OK;
                break;

            case -4:
                result = "应用配置有点问题。";
                resultCode = WannooShareResult.AUTH_DENIED;
                break;

            case -1:
                result = "分享的参数有点问题。";
                resultCode = WannooShareResult.ERROR;
                break;

            case -2:
                result = "分享已取消！";
                resultCode = WannooShareResult.CANCEL;
                break;

            default:
                result = "分享失败！";
                resultCode = WannooShareResult.FAILED;
                break;
        }

        Intent intent = new Intent();
        // The result is sent as its ordinal, so reordering the WannooShareResult constants changes
        // what receivers read.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", result);
        intent.setAction("shareAction");
        // Limits delivery to receivers inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void finish() {
        super.finish();

        // Passing zero for both animations closes the activity with no transition.
        overridePendingTransition(0, 0);
    }

}
