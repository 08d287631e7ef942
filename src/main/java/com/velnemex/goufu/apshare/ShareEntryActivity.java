/*
 * Receives the result of an Alipay share and relays it inside the app as a broadcast. onCreate
 * builds the SDK api from an app id held in a string resource and hands it the launching intent,
 * and onNewIntent does the same for an intent sent to a reused instance. The SDK then calls
 * onResp, which maps the error code to a share result and message, broadcasts both with action
 * shareAction, and closes the screen without an exit animation.
 */
package com.velnemex.goufu.apshare;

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
 * 支付宝分享回调Activity
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IAPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("支付宝___onCreate");
        this.api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.wannoo_share_alipay), false);
        api.handleIntent(this.getIntent(), this);
    }

    /**
     * 调用的方式也是使用startActivity，所以相同的Activty启动会进入onNewIntent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * errCode 含义 转码 0 成功 OK (0)
     * -2 用户取消 CANCEL (-2)
     * -1 普通错误 ERROR (-1)
     * -4 授权被拒绝 AUTH_DENIED
     */
    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult resultCode;
        String resultMessage;
        // Any code other than the four listed, such as -3, falls to default and is reported as
        // FAILED with a generic failure message.
        switch (resp.errCode) {
            case -4:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case -2:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -1:
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case 0:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }
        //发送广播
        Intent intent = new Intent();
        // Only the enum ordinal is sent, so the receiver must decode it with the same enum, and
        // reordering the constants changes every value sent.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // This call comes right after super.finish() so that the zero-animation override applies
        // to this exit.
        overridePendingTransition(0, 0);// 取消退出动画效果
    }
}
