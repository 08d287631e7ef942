/*
 * Receives the result of an Alipay share and hands it on to the rest of the app as a broadcast.
 * onCreate builds the share API from a string resource and passes it the launching intent. The SDK
 * then calls onResp on this activity. onResp turns the error code into a share result and a
 * message, broadcasts both under the "shareAction" action, then closes the activity. onNewIntent
 * sends later intents through the same API object.
 */
package com.velnemex.jbsc.apshare;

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

    // IAPI接口，用于跳转支付宝分享
    private IAPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

L.e("支付宝___onCreate");

        // 实例化api
        api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.wannoo_share_alipay), false);
        // The api field must be assigned before this call, because onNewIntent reuses it for any
        // later intent.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * 请求事件
     */
    @Override
    public void onReq(BaseReq req) {}

    /**
     * 响应
     */
    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult resultCode;
        String resultMessage;
        // Only 0, -2, -1 and -4 get their own result, and every other code falls to FAILED. For
        // example, -2 gives CANCEL with the cancel message.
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
        // The result goes out as the enum ordinal, so receivers must decode it with the same enum
        // order, and reordering the constants changes what each number means.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        sendBroadcast(intent);
        finish();
    }

    /**
     * 关闭
     */
    @Override
    public void finish() {
        super.finish();
        // Passing zero for both animations closes the activity with no transition.
        overridePendingTransition(0, 0);
    }

}
