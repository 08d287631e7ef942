/*
 * Handles the Alipay share SDK's callback: it maps the response code to a WannooShareResult and a
 * message, broadcasts both inside the app under the "shareAction" action, and then closes without
 * an exit animation. onCreate builds the API object and passes it the launch intent, while
 * onNewIntent hands later intents to that same object, and the SDK then calls onResp. Requests
 * arriving through onReq are ignored.
 */
package com.velnemex.ganbei.apshare;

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
 * @category 支付宝分享 辅助类
 */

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
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {

        WannooShareResult resultCode;
        String resultMessage;
        // Codes other than 0, -1, -2 and -4 reach the default branch; for example -3 reports
        // FAILED with the generic failure message.
        switch (resp.errCode) {
            case  0: {
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            }
            case -1: {
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            }
            case -2: {
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            }
            case -4: {
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            }
            default: {
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
            }
        }

        Intent intent = new Intent();
        // The result goes out as the enum's ordinal, so a listener must map the int back using the
        // same constant order; setPackage limits delivery to this app's own receivers.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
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
