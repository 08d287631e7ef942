/*
 * Takes the response the WeChat app returns after a share and rebroadcasts it inside this app.
 * onCreate builds a client from the app id resource and handles the launching intent with it.
 * onNewIntent hands later intents to that client. The client calls onResp, which translates the
 * code, broadcasts, and finishes without animation. onReq does nothing with incoming requests.
 */
package com.velnemex.miaotong.wxapi;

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
         * Built once in onCreate; onNewIntent uses it for every later intent delivered to this
         * instance.
         */
        private IWXAPI api;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        L.e("微信___onCreate");
        api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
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
        // Codes without their own case, such as -3 or -5, end up as FAILED.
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
        // Listeners receive the enum ordinal, which depends on the order the constants are
        // declared in.
        intent.putExtra("resultCode", wannooShareResult.ordinal());
        intent.putExtra("resultMessage", message);
        // The Alipay share activity sends under this same action, so listeners cannot tell the two
        // platforms apart by action.
        intent.setAction("shareAction");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations make the close happen without a visible transition.
        overridePendingTransition(0, 0);
    }
}
