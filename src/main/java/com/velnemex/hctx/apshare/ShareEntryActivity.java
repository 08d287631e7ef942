/*
 * Receives the result of an Alipay share SDK share and forwards it inside the app as a broadcast.
 * onCreate creates the client from the wannoo_share_alipay string and hands it the launching
 * intent, and onNewIntent routes later intents through the same client. The SDK calls onResp,
 * which converts errCode into a WannooShareResult ordinal and a message. It broadcasts them with
 * action "shareAction" to this app's package only, then finishes without animation.
 */
package com.velnemex.hctx.apshare;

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

    /**
     * One client per activity instance, created in onCreate and reused for new intents.
     */
    private IAPApi api;

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("支付宝___onCreate");
        api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.wannoo_share_alipay), false);
        // This activity is registered as the handler, so the SDK's response comes back through
        // onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent (final Intent intent) {
        super.onNewIntent(intent);
        // Handles an intent delivered to an already running instance the same way as the first
        // one.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq (final BaseReq req) {

    }

    // 分享成功，返回码为：0
    // 分享过程中出现异常，返回码为-1
    // 用户取消分享，返回码为-2
    @Override
    public void onResp (final BaseResp resp) {
        int code;
        String message;
        switch (resp.errCode) {
            case -1:
                // The integer sent is the enum's position, so receivers depend on
                // WannooShareResult keeping its declaration order.
                code = WannooShareResult.ERROR.ordinal();
                message = "分享的参数有点问题。";
                break;
            case -2: // 用户取消
                code = WannooShareResult.CANCEL.ordinal();
                message = "分享已取消！";
                break;
            case -4: // 授权过程失败
                code = WannooShareResult.AUTH_DENIED.ordinal();
                message = "应用配置有点问题。";
                break;
            case 0: // 成功
                code = WannooShareResult.OK.ordinal();
                message = "分享成功！";
                break;
            // Unlisted codes such as -3 become FAILED with the generic failure message.
            default: // 错误
                code = WannooShareResult.FAILED.ordinal();
                message = "分享失败！";
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("resultCode", code);
        intent.putExtra("resultMessage", message);
        intent.setAction("shareAction");
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish () {
        super.finish();
        // Both transitions are zero, so closing shows no animation.
        overridePendingTransition(0, 0);
    }

}
