/*
 * Receives the result of a share made through the Alipay share SDK and passes it to the rest of
 * the app as a broadcast. onCreate builds the SDK handle from the Alipay app id string and gives
 * it the launching intent. onNewIntent does the same for any later intent. The SDK then calls
 * onResp, which maps the error code to a WannooShareResult and a message, broadcasts both with
 * action "shareAction" and closes the screen; no content view is ever set.
 */
package com.velnemex.yxzc.apshare;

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
 * 支付宝分享回调
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    // IAPI 接口对象
    private IAPApi api;

    /**
     * The api field is assigned here, before any handleIntent call, and onNewIntent depends on it
     * being non-null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("支付宝___onCreate");

        // 通过 createZFBAPI 获取 IAPI 接口对象
        api = APAPIFactory.createZFBApi(getApplicationContext(),
                getString(R.string.wannoo_share_alipay), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 请务必调用 handleIntent，否则无法收到第三方应用的响应结果
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // 不处理请求
    }

    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult resultCode;
        String resultMessage;
        // Any code other than the four listed falls to FAILED; for example errCode -3 gives FAILED
        // with "分享失败！".
        switch (resp.errCode) {
            case 0:
                resultCode = WannooShareResult.OK;//正常返回。
                resultMessage = "分享成功！";
                break;
            case -2:
                resultCode = WannooShareResult.CANCEL;//用户点击取消并返回。
                resultMessage = "分享已取消！";
                break;
            case -1:
                resultCode = WannooShareResult.ERROR;//发送参数错误。
                resultMessage = "分享的参数有点问题。";
                break;
            case -4:
                resultCode = WannooShareResult.AUTH_DENIED;//鉴权被拒绝。
                resultMessage = "应用配置有点问题。";
                break;
            default:
                resultCode = WannooShareResult.FAILED;//未知错误。
                resultMessage = "分享失败！";
                break;
        }
        // 通知主业务 弹消息
        Intent intent = new Intent();
        // The result is sent as the enum's ordinal, so receivers must decode it against the same
        // WannooShareResult order; reordering its constants changes the number sent.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // WXEntryActivity uses this same action and the same extra keys, so receivers cannot tell
        // from the action alone which SDK produced the result.
        intent.setAction("shareAction");
        // Limiting the broadcast to this app's own package keeps it from reaching receivers in
        // other apps.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();// 关闭当前界面
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭动画
        overridePendingTransition(0, 0);
    }

}
