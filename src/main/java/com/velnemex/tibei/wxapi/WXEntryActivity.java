/*
 * Receives WeChat share results and passes them on inside the app. onCreate builds the SDK handle
 * and gives it the launching intent, and onNewIntent gives it any later intent; the SDK then calls
 * onResp. onResp turns the response code into a WannooShareResult and a message, broadcasts both
 * with the action "shareAction", and closes the activity without animation.
 */
package com.velnemex.tibei.wxapi;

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
 * 微信响应接收
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate before any handleIntent call, and onNewIntent depends on it being non-null.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信___onCreate");

        api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Without this call, a response delivered to an already running instance would never reach
        // onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // These defaults are kept for any errCode not matched below, so an unlisted code is
        // reported as FAILED with 分享失败！.
        WannooShareResult resultCode = WannooShareResult.FAILED;
        String resultMessage = "分享失败！";
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
        }

        Intent intent = new Intent();
        // Sent as an enum ordinal, so the listener must decode it with the same WannooShareResult
        // order. For example, ERR_USER_CANCEL sends CANCEL.ordinal(), and reordering the enum
        // would change that number.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        // Limits delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 removes the exit animation, so the activity disappears without a visible
        // transition.
        overridePendingTransition(0, 0);
    }
}
