/*
 * Takes the share result that the Alipay app returns and rebroadcasts it within this app. onCreate
 * creates the API client from an app id resource and gives it the starting intent. onNewIntent
 * routes any later intent to the same client. The client calls onResp, which turns the code into a
 * result and message, sends them, and finishes without an animation.
 */
package com.velnemex.miaotong.apshare;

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
         * Only onCreate assigns this, and onNewIntent depends on that assignment already existing.
         */
        private IAPApi api;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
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

    // 回调，使用广播进行通知
    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult wannooShareResult;
        String message;
        // Codes not listed, such as -3, drop into default and report FAILED.
        switch (resp.errCode) {
            case -4:
                wannooShareResult = WannooShareResult.AUTH_DENIED;
                message = "应用配置有点问题。";
                break;
            case -2:
                wannooShareResult = WannooShareResult.CANCEL;
                message = "分享已取消！";
                break;
            case 0:
                wannooShareResult = WannooShareResult.OK;
                message = "分享成功！";
                break;
            case -1:
                wannooShareResult = WannooShareResult.ERROR;
                message = "分享的参数有点问题。";
                break;
            default:
                wannooShareResult = WannooShareResult.FAILED;
                message = "分享失败！";
        }

        Intent intent = new Intent();
        // An ordinal, not a name, is sent, so changing the enum order silently changes what
        // listeners decode.
        intent.putExtra("resultCode", wannooShareResult.ordinal());
        intent.putExtra("resultMessage", message);
        intent.setAction("shareAction");
        // Scoping the intent to this package prevents delivery to other apps' receivers.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Both arguments 0 remove the exit transition.
        overridePendingTransition(0, 0);
    }
}
