/*
 * Turns a WeChat share result into an in-app broadcast. onCreate and onNewIntent pass each
 * incoming intent to the SDK, which calls back onResp. onResp maps the error code to a
 * WannooShareResult and a message, broadcasts both under the "shareAction" action within this
 * package, then finishes without an exit animation.
 */
package com.velnemex.xls.wxapi;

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

        // Uses the wannoo_scheme_wepay id, the same resource AppRegister registers with the SDK.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this, a result arriving at an already running instance would never reach onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(final BaseResp resp) {
        String result;
        WannooShareResult resultCode;
        // Unlisted codes, for example -3, fall through to FAILED with the generic failure message.
        switch (resp.errCode) {
            case 0: // ERR_OK
                result = "分享成功！";
                resultCode = WannooShareResult.OK;
                break;

            case -4: // ERR_AUTH_DENIED
                result = "应用配置有点问题。";
                resultCode = WannooShareResult.AUTH_DENIED;
                break;

            case -1: // ERR_COMM
                result = "分享的参数有点问题。";
                resultCode = WannooShareResult.ERROR;
                break;

            case -2: // ERR_USER_CANCEL
                result = "分享已取消！";
                resultCode = WannooShareResult.CANCEL;
                break;

            default:
                result = "分享失败！";
                resultCode = WannooShareResult.FAILED;
                break;
        }

        Intent intent = new Intent();
        // The result is sent as its ordinal, so reordering the WannooShareResult constants changes
        // what receivers read.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", result);
        intent.setAction("shareAction");
        // Limits delivery to receivers inside this app.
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
