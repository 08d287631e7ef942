/*
 * Handles the WeChat SDK's share callback. The API is created in onCreate with the app id from a
 * string resource and given the launching intent. onNewIntent passes later intents to that same
 * instance, so it depends on onCreate having run first. The SDK reports the outcome through
 * onResp, which turns the response code into a WannooShareResult and a message, broadcasts them
 * under "shareAction", and closes the activity with no animation.
 */
package com.velnemex.hlb.wxapi;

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

/*****
 * 微信分享回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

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
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult resultCode;
        String resultMessage;
        // Only the four named SDK codes are mapped. Any other code, such as one the SDK adds
        // later, becomes FAILED with a generic message.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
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
        Intent intentAction = new Intent();
        // The result is sent as the enum's ordinal, so the receiver of "shareAction" must read it
        // by position within WannooShareResult.
        intentAction.putExtra("resultCode", resultCode.ordinal());
        intentAction.putExtra("resultMessage", resultMessage);
        intentAction.setAction("shareAction");
        sendBroadcast(intentAction);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Both animation arguments are zero, so closing this activity plays no transition.
        overridePendingTransition(0, 0);
    }
}
