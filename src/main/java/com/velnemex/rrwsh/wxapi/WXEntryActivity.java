/*
 * Receives WeChat share callbacks and turns them into an in-app broadcast. onCreate and
 * onNewIntent both pass the incoming intent to the SDK, which calls back into onResp. onResp maps
 * the error code to a WannooShareResult and a message, broadcasts them as "shareAction" within
 * this package, and then finishes with no animation. The SDK handle is created in onCreate and
 * reused by onNewIntent.
 */
package com.velnemex.rrwsh.wxapi;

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
 * 微信的回调事件
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信___onCreate");

        String wxAppId = getString(R.string.wannoo_scheme_wepay); // 应用ID
        api = WXAPIFactory.createWXAPI(getApplicationContext(), wxAppId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An instance that is already running gets later callbacks here rather than in onCreate,
        // so without this call those responses would never reach onResp.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String msg;
        WannooShareResult result;
        // Any code not listed below falls through to FAILED, so receivers always get one of five
        // results.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = WannooShareResult.OK;
                msg = "分享成功！";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = WannooShareResult.CANCEL;
                msg = "分享已取消！";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = WannooShareResult.AUTH_DENIED;
                msg = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_COMM:
                result = WannooShareResult.ERROR;
                msg = "分享的参数有点问题。";
                break;
            default:
                result = WannooShareResult.FAILED;
                msg = "分享失败！";
                break;
        }
        Intent intent = new Intent();
        // Receivers get the enum's ordinal, not its name, so reordering WannooShareResult
        // constants changes the numbers they see; a user cancel, for example, sends CANCEL's
        // ordinal.
        intent.putExtra("resultCode", result.ordinal());
        intent.putExtra("resultMessage", msg); // 将消息放进意图
        intent.setAction("shareAction");
        // Setting the package means only receivers in this app get the result.
        intent.setPackage(getPackageName());
        sendBroadcast(intent); // 将意图广播出去
        // The activity exists only to relay the result, so it closes as soon as the broadcast is
        // sent.
        finish(); // 结束本活动
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 for both animations closes the activity with no visible transition.
        overridePendingTransition(0, 0);
    }

}
