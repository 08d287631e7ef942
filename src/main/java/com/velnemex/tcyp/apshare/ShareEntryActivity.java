/*
 * Handles the Alipay share SDK's callback for this package. onCreate and onNewIntent pass each
 * incoming intent to the SDK handle built from the wannoo_share_alipay string. onResp turns the
 * error code into a WannooShareResult and a message, sends them as a "shareAction" broadcast and
 * finishes the activity.
 */
package com.velnemex.tcyp.apshare;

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
 * 支付宝-分享
 */
public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    /**
     * Built in onCreate, which Android runs before onNewIntent, so onNewIntent finds it already
     * set.
     */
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
    public void onReq(BaseReq baseReq) {
        // 不处理
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WannooShareResult resultCode;
        String resultMessage;

        // Each branch sets both locals, so every path reaches the broadcast and finish; errCode -2
        // gives CANCEL, and unknown codes give FAILED.
        switch (baseResp.errCode) {
            case 0://分享成功。
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case -1://出现参数缺失等错误。
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case -2://用户取消分享。
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -4://应用没有没签约。
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }

        //通过广播回传分享结果。
        Intent intent = new Intent();
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        // Limiting the broadcast to this app's package keeps other apps from receiving the result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animations closes the screen with no transition.
        overridePendingTransition(0, 0);
    }
}
