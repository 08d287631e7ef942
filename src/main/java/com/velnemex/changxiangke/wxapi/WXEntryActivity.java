/*
 * Handles WeChat SDK responses to share requests. It maps the error code to a WannooShareResult
 * and a message, broadcasts them within this package under action shareAction, and closes. The API
 * object is created in onCreate, which also handles the launch intent. onNewIntent reuses that
 * object for intents sent to a running instance, so it depends on onCreate having run first.
 */
package com.velnemex.changxiangke.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;
import com.velnemex.base.user.share.WannooShareResult;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信___onCreate");

        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay), false);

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

    @Override
    public void onResp(BaseResp baseResp) {

        WannooShareResult resultCode;
        String resultMessage;
        // Of the five named codes, ERR_SENT_FAILED shares the FAILED result and its message with
        // any code not listed.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }

        // The extras have the same shape as the Alipay share callback's. resultCode is the enum
        // ordinal, so receivers must map it back by WannooShareResult's declaration order.
        Intent intent = new Intent();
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
        // Passing 0 for both animations turns off the exit transition, so this screen closes
        // without any visible animation.
        overridePendingTransition(0, 0);
    }
}
