/*
 * Receives the Alipay share SDK's callback intent, maps the response's error code to a
 * WannooShareResult and a user-facing message, and broadcasts both inside this app before closing
 * with no animation. onCreate and onNewIntent both pass the incoming intent to the SDK, which
 * calls back onResp on this object. The api field is built once in onCreate and reused for any
 * later intent. Share results use the same action and extras as the WeChat share entry, so one
 * receiver can handle both.
 */
package com.velnemex.byht.apshare;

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

        api = APAPIFactory.createZFBApi(getApplicationContext(),
                getString(R.string.wannoo_share_alipay), false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        api.handleIntent(intent, this);
    }

    /**
     * Requests started from the other app are not handled here; only responses produce a
     * broadcast.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        WannooShareResult resultCode;
        // Only 0, -1, -2 and -4 have their own case; any other code, such as -3, falls to default
        // and reports FAILED.
        switch (resp.errCode) {
            case 0:// 成功
                result = "分享成功！";
                resultCode = WannooShareResult.OK;
                break;
            case -1://错误
                result = "分享的参数有点问题。";
                resultCode = WannooShareResult.ERROR;
                break;
            case -2://取消
                result = "分享已取消！";
                resultCode = WannooShareResult.CANCEL;
                break;
            case -4://被拒绝
                result = "应用配置有点问题。";
                resultCode = WannooShareResult.AUTH_DENIED;
                break;
            default:
                result = "分享失败！";
                resultCode = WannooShareResult.FAILED;
                break;
        }
        Intent intent = new Intent();
        // The receiver gets the enum's ordinal rather than its name, so reordering
        // WannooShareResult constants changes what each sent number decodes to.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", result);
        intent.setAction("shareAction");
        // Limits delivery to receivers in this app's own package that listen for "shareAction".
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        // The transition override has to follow the finish call for it to affect this exit.
        super.finish();
        overridePendingTransition(0, 0);//此句代码，设置没有进入和退出的过渡动画
    }
}
