/*
 * Receives the outcome of an Alipay share and passes it on inside the app. onCreate builds the
 * Alipay client and hands it the launching intent, and onNewIntent does the same for any later
 * intent. The client then calls onResp, which turns the error code into a share result and a user
 * message, broadcasts both, and closes the screen.
 */
package com.velnemex.weizhifu.apshare;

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
     * Set in onCreate, which always runs before onNewIntent, so it is never null when a later
     * intent arrives.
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
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult result;
        String message;

        // Any code not listed here falls to the default branch and is reported as FAILED, with the
        // generic failure message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = WannooShareResult.AUTH_DENIED;
                message = "应用配置有点问题。";
                break;

            case BaseResp.ErrCode.ERR_COMM:
                result = WannooShareResult.ERROR;
                message = "分享的参数有点问题。";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = WannooShareResult.OK;
                message = "分享成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = WannooShareResult.CANCEL;
                message = "分享已取消！";
                break;
            default:
                result = WannooShareResult.FAILED;
                message = "分享失败！";
                break;
        }
        /*以下为 利用基础框架通知*/
        Intent intent = new Intent();
        // The result is sent as the enum ordinal, so the receiver must decode it using the same
        // constant order. If OK is declared third, it arrives as 2, and reordering
        // WannooShareResult changes every number sent.
        intent.putExtra("resultCode", result.ordinal());
        intent.putExtra("resultMessage", message);
        intent.setAction("shareAction");
        // Restricting the broadcast to this package means only receivers inside this app get the
        // shareAction result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    /*关闭时不使用过渡动画*/
    @Override
    public void finish() {
        super.finish();
        // This is called after super.finish so that it replaces the exit animation that finish
        // would otherwise play.
        overridePendingTransition(0, 0);
    }
}
