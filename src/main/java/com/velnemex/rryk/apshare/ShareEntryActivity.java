/*
 * Receives Alipay share SDK callbacks and relays them with the same "shareAction" action and the
 * same "resultCode" and "resultMessage" extras as the WeChat share handler. onCreate builds the
 * SDK handle from a string resource and passes the launching intent to it, onNewIntent passes
 * later intents to the same handle, and the SDK reports results through onResp, which broadcasts
 * them and finishes.
 */
package com.velnemex.rryk.apshare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;
import com.valravio.mall.R;
import com.velnemex.base.tools.L;
import com.velnemex.base.user.share.WannooShareResult;

public class ShareEntryActivity extends Activity implements IAPAPIEventHandler {

    private IAPApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("支付宝___onCreate");

        // onNewIntent uses this handle, so it must be created here before any later intent
        // arrives.
        api = APAPIFactory.createZFBApi(getApplicationContext(),
                getString(R.string.wannoo_share_alipay), false);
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
        String msg;
        WannooShareResult result;
        // Codes are matched as raw integers: 0 gives OK, -2 gives CANCEL, -4 gives AUTH_DENIED and
        // -1 gives ERROR, while anything else, such as -3, falls to FAILED.
        switch (resp.errCode) {
            case 0:
                result = WannooShareResult.OK;
                msg = "分享成功！";
                break;
            case -2:
                result = WannooShareResult.CANCEL;
                msg = "分享已取消！";
                break;
            case -4:
                result = WannooShareResult.AUTH_DENIED;
                msg = "应用配置有点问题。";
                break;
            case -1:
                result = WannooShareResult.ERROR;
                msg = "分享的参数有点问题。";
                break;
            default:
                result = WannooShareResult.FAILED;
                msg = "分享失败！";
                break;
        }
        Intent intent = new Intent();
        // Listeners decode this number by WannooShareResult's constant order, so that order must
        // not change.
        intent.putExtra("resultCode", result.ordinal());
        intent.putExtra("resultMessage", msg); // 将消息放进意图
        intent.setAction("shareAction");
        // Setting the package confines the broadcast to receivers in this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent); // 将意图广播出去
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Zero animations let the activity close unseen after it has relayed the result.
        overridePendingTransition(0, 0);
    }

}
