/*
 * Receives the share result that the Alipay share SDK returns through this activity's intent, maps
 * its error code to a WannooShareResult and a message, broadcasts both inside this app and closes.
 * onCreate builds the SDK handle and hands it the intent; the SDK then calls onResp, which does
 * the mapping, the broadcast and finish.
 */
package com.velnemex.shuangbei.apshare;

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

        api = APAPIFactory.createZFBApi(getApplicationContext(), getString(R.string.wannoo_share_alipay), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent sent to the running activity goes through the same handle, so its result
        // is broadcast too.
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

        // Codes other than 0, -1, -2 and -4 take the default branch; errCode -3, for instance,
        // yields FAILED with the generic failure text.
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
        // The result travels as its ordinal, so receivers must decode it with the same constant
        // order; reordering WannooShareResult changes the numbers they read.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
