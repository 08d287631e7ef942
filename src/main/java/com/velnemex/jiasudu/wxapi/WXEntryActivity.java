/*
 * Receives WeChat share SDK results and reports them to the rest of the app by broadcast. onCreate
 * and onNewIntent hand their intent to the SDK, which calls onResp; requests from WeChat reach the
 * empty onReq and are ignored. onResp maps the SDK error code to a WannooShareResult and a
 * message. It sends them under the same "shareAction" action and extras that ShareEntryActivity
 * uses, then finishes without animation.
 */
package com.velnemex.jiasudu.wxapi;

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

/**
 * 微信分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信___onCreate");

        // The same string resource supplies the app id used by AppRegister and WXPayEntryActivity.
        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch while alive reuses the api created in onCreate.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String resultMessage;
        WannooShareResult resultCode;

        // Codes outside the four SDK constants, for example ERR_SENT_FAILED, fall to default and
        // report FAILED.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                // 一般错误
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;

            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 取消分享
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 鉴权失败
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;

            case BaseResp.ErrCode.ERR_OK:
                // 分享成功
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;

            default:
                // 默认错误
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }

        Intent intent = new Intent();
        // The receiver recovers WannooShareResult from this ordinal, so constant order in that
        // enum must not change.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0); // 没有动画效果
    }
}
