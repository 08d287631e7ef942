/*
 * Receives the outcome of a WeChat share and passes it on inside the app. onCreate creates the
 * WeChat client from the app id resource and hands it the launching intent, and onNewIntent does
 * the same for later intents. The client calls onResp, which maps the error code to a share result
 * and message, broadcasts them with the shareAction action, and closes the screen.
 */
package com.velnemex.wujiuba.wxapi;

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

    /**
     * Set in onCreate, which always runs before onNewIntent, so it is never null when a later
     * intent arrives.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信___onCreate");
        final String appId = this.getString(R.string.wannoo_scheme_wepay);
        // The false argument turns off the SDK's signature check. The app id must be the same one
        // AppRegister registers, since both read one resource.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, false);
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

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = WannooShareResult.AUTH_DENIED;
                message = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_OK:
                result = WannooShareResult.OK;
                message = "分享成功！";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = WannooShareResult.ERROR;
                message = "分享的参数有点问题。";
                break;
            // A send failure gets the same result and message as the default branch; listing it
            // separately only makes that case explicit.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = WannooShareResult.FAILED;
                message = "分享失败！";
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
        // constant order. If CANCEL is declared fourth, it arrives as 3.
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
