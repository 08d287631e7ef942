/*
 * Handles the Alipay share SDK's callback to this app. onCreate builds the SDK API with the app id
 * from a string resource and hands it the launching intent. onNewIntent does the same for intents
 * that arrive while the activity is open. The SDK reports the outcome through onResp, which maps
 * the response code to a WannooShareResult and a message, broadcasts both under the "shareAction"
 * action, and closes the activity with no transition.
 */
package com.velnemex.hlb.apshare;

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

/*****
 * 支付宝分享回调
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    private IAPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("支付宝___onCreate");

        // The api is kept in a field because onNewIntent reuses it. This means onCreate must have
        // run before any later intent is handled.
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
        // Raw numeric codes are matched here. Any code not listed, for example -3, falls through
        // to FAILED with a generic failure message.
        switch (resp.errCode) {
            case 0:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case -2:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -4:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case -1:
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }
        Intent intentAction = new Intent();
        // Only the enum's ordinal travels in the broadcast, so receivers decode it by position.
        // Reordering WannooShareResult changes what every sent value means.
        intentAction.putExtra("resultCode", resultCode.ordinal());
        intentAction.putExtra("resultMessage", resultMessage);
        intentAction.setAction("shareAction");
        sendBroadcast(intentAction);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations makes the activity close without any exit transition.
        overridePendingTransition(0, 0);
    }
}
