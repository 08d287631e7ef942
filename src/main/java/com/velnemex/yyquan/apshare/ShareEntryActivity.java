/*
 * Receives the result of an Alipay share and passes it to the rest of the app as a broadcast.
 * onCreate builds the SDK handle from the Alipay app id string, and onNewIntent feeds any later
 * intent to the same handle. The SDK replies through onResp, which turns the error code into a
 * WannooShareResult and a message, broadcasts them with action "shareAction" and finishes. The R
 * class comes from com.valravio.mall, so the app id string is read from that resource set.
 */
package com.velnemex.yyquan.apshare;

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
     * api must be set before handleIntent runs, and onNewIntent assumes it is already non-null.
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
        // Any unlisted code, for example -3, ends in the default branch as FAILED with "分享失败！".
        switch (resp.errCode) {
            case 0:
                resultCode = WannooShareResult.OK;
                // 正常返回。
                resultMessage = "分享成功！";
                break;
            case -2:
                // 用户点击取消并返回。
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -1:
                // 发送参数错误。
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case -4:
                // 鉴权被拒绝。
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            default:
                // 未知错误。
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }
        // 通知主业务 弹消息
        Intent intent = new Intent();
        // The result travels as the enum ordinal, so a receiver must decode it in the same
        // WannooShareResult order; reordering the constants changes the value sent.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // WXEntryActivity in this package sends the same action and keys, so listeners receive
        // both share sources together.
        intent.setAction("shareAction");
        // Setting the package confines delivery to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // 关闭当前界面
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭动画
        overridePendingTransition(0, 0);
    }

}
