/*
 * Receives WeChat OpenSDK responses to share requests and forwards them inside the app as a
 * broadcast. onCreate creates the client for the app ID in wannoo_scheme_wepay and hands it the
 * launching intent, and onNewIntent repeats that for later intents. In onResp, errCode becomes a
 * WannooShareResult ordinal and a message, broadcast under "shareAction" to this app's package.
 * The activity then finishes without a transition.
 */
package com.velnemex.hctx.wxapi;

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
     * Assigned in onCreate; onNewIntent uses it, so creation must come first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate (final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信___onCreate");
        final String appId = getString(R.string.wannoo_scheme_wepay);
        api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, false);
        // The SDK decodes the intent and invokes this handler's callbacks, leading to onResp.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent (final Intent intent) {
        super.onNewIntent(intent);
        // New intents for a live instance are decoded too, so no response is left unbroadcast.
        api.handleIntent(intent, this);
    }

    // 微信发送的请求将回调到onReq方法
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
        // Example: errCode 0 yields OK.ordinal() and the success message; -4 yields
        // AUTH_DENIED.ordinal().
        switch (resp.errCode) {
            case -1:
                // Receivers read this number by WannooShareResult's declaration order, so
                // reordering the enum would change its meaning.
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
            default: // 错误
                code = WannooShareResult.FAILED.ordinal();
                message = "分享失败！";
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("resultCode", code);
        intent.putExtra("resultMessage", message);
        intent.setAction("shareAction");
        // Only receivers within this app's package receive the result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        // Each response closes the activity right after the broadcast is sent.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
