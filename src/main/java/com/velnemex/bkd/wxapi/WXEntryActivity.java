/*
 * Receives WeChat OpenSDK callback intents for sharing, maps the response's error code to a
 * WannooShareResult and a user-facing message, and broadcasts both inside this app before closing
 * with no animation. onCreate builds the api field from the wannoo_scheme_wepay app ID and hands
 * it the launching intent. onNewIntent hands later intents to that same instance, and the SDK
 * calls back onResp on this object. The action and extras match the Alipay share entry, so a
 * single receiver sees results from both.
 */
package com.velnemex.bkd.wxapi;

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

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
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

    /**
     * Requests started from WeChat are ignored; only responses lead to a broadcast.
     */
    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        String result;
        WannooShareResult resultCode;
        // Codes other than 0, -1, -2 and -4, for example -3 or -5, reach default and report
        // FAILED.
        switch (resp.errCode) {
            case 0:// 成功
                result = "分享成功！";
                resultCode = WannooShareResult.OK;
                break;
            case -1://错误
                result = "分享的参数有点问题。";
                resultCode = WannooShareResult.ERROR;
                break;
            case -2://取消
                result = "分享已取消！";
                resultCode = WannooShareResult.CANCEL;
                break;
            case -4://被拒绝
                result = "应用配置有点问题。";
                resultCode = WannooShareResult.AUTH_DENIED;
                break;
            default:
                result = "分享失败！";
                resultCode = WannooShareResult.FAILED;
                break;
        }
        Intent intent = new Intent();
        // Sent as an ordinal, so the receiver decodes it by position in WannooShareResult;
        // reordering those constants would change each result's meaning.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", result);
        intent.setAction("shareAction");
        // Keeps the broadcast within this app's package.
        intent.setPackage(getPackageName());
        this.sendBroadcast(intent);
        finish();
    }

    @Override
    public void finish() {
        // The transition override must come right after finishing to apply to this exit.
        super.finish();
        overridePendingTransition(0, 0);//此句代码，设置没有进入和退出的过渡动画
    }
}
