/*
 * Turns an Alipay share callback into an in-app broadcast. onCreate builds the SDK client from the
 * wannoo_share_alipay string and hands it the launching intent. onNewIntent reuses that client for
 * later intents, so it relies on onCreate having run. The SDK calls onResp, which maps the error
 * code to a WannooShareResult and a message, broadcasts them as "shareAction" and closes the
 * activity.
 */
package com.velnemex.wyc.apshare;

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
 * 支付宝回调接收类
 */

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

    @Override
    public void onReq(BaseReq req) {
    }


    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;

        WannooShareResult resultCode;
        String resultMessage;

        // The literal codes -4, -2, 0 and -1 each select their own result. Every other value falls
        // to FAILED, so resultCode and resultMessage are assigned on all paths.
        switch (result) {
            case -4:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case -2:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case 0:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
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

        Intent intent = new Intent();
        // The ordinal is sent, not the name, so the number keeps its meaning only while
        // WannooShareResult's declaration order stays the same. A code of 0 sends OK's position.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        // Restricts delivery to receivers in this app's package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);//关闭切换动画
    }

}
