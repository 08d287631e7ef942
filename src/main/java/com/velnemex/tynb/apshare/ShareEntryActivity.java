/*
 * Handles the result that Alipay returns for a share request started elsewhere in the app.
 * onCreate builds the API object and passes the launching intent to handleIntent, and onNewIntent
 * does the same for later intents, so the SDK can call back onReq or onResp on this activity.
 * onResp turns the error code into a WannooShareResult and a message, broadcasts both under the
 * "shareAction" action and closes the activity without animation. The api field is set in onCreate
 * and reused by onNewIntent.
 */
package com.velnemex.tynb.apshare;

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

/*
 * 支付宝分享
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {
    // IAPApi 是第三方app和支付宝通信的openapi接口
    private IAPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("支付宝___onCreate");
        // 创建支付宝接口
        api = APAPIFactory.createZFBApi(getApplicationContext(),
                getString(R.string.wannoo_share_alipay), false);
        // Without this call the launching intent is never parsed and onResp never runs.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to an activity that is already running does not pass through
        // onCreate, so it must be parsed here with the api built there.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult shareResult;
        String resultMessage;
        // Example: code -2 gives CANCEL with "分享已取消！"; any code not listed, such as -3, falls to
        // FAILED.
        switch (resp.errCode) {
            case 0: // 成功
                shareResult = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case -2: // 用户取消
                shareResult = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -4: // 认证被拒绝
                shareResult = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case -1: // 一般错误
                shareResult = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            default:
                shareResult = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }
        Intent intent = new Intent();
        // The ordinal is sent rather than the enum, so receivers depend on the declaration order
        // of WannooShareResult.
        intent.putExtra("resultCode", shareResult.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        // This sends an implicit broadcast; any receiver registered for "shareAction" gets the
        // result.
        sendBroadcast(intent);

        finish(); // 关闭
    }

    @Override
    public void finish() {
        super.finish();

        // 去掉它们之间的动画 进入动画，退出动画
        overridePendingTransition(0, 0);
    }
}
