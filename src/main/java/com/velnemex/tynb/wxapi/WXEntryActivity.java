/*
 * Handles the result that WeChat returns for a share request. onCreate builds the API object with
 * the wannoo_scheme_wepay app id and passes the launching intent to handleIntent; onNewIntent does
 * the same for later intents, and the SDK then calls onReq or onResp on this activity. onResp maps
 * the WeChat error code to a WannooShareResult and message, broadcasts them and closes without
 * animation. The broadcast uses the same action and extras as the Alipay share activity, so one
 * receiver can handle both and cannot tell them apart.
 */
package com.velnemex.tynb.wxapi;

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

/*
 * 微信分享
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    // 微信API
    private IWXAPI api;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        L.e("微信___onCreate");
        // 创建微信API
        final String appId = getString(R.string.wannoo_scheme_wepay);
        // The third argument turns off signature checking.
        api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to a running instance skips onCreate, so it must be handled here
        // with the api created there.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(final BaseReq req) {
    }

    @Override // 分享回调
    public void onResp(final BaseResp resp) {
        WannooShareResult shareResult;
        String resultMessage;
        // Example: ERR_USER_CANCEL maps to CANCEL and "分享已取消！"; any code without its own case maps
        // to FAILED.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                shareResult = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                shareResult = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                shareResult = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                shareResult = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            default:
                shareResult = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }
        Intent intent = new Intent();
        // Receivers get the enum ordinal, so reordering WannooShareResult changes the codes they
        // see.
        intent.putExtra("resultCode", shareResult.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        sendBroadcast(intent);

        finish(); // 关闭
    }

    @Override
    public void finish() {
        // The transition override comes after super.finish() so that closing shows no animation.
        super.finish();

        // 去掉它们之间的动画 进入动画，退出动画
        overridePendingTransition(0, 0);
    }

}
