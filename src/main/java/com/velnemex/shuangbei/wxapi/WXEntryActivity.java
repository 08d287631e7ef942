/*
 * Receives WeChat's reply to a share request. onCreate builds an IWXAPI from the
 * wannoo_scheme_wepay app id and hands it the launch intent, and the SDK then calls onResp. onResp
 * maps the error code to a WannooShareResult and a message, broadcasts them as "shareAction"
 * within this package and closes the activity. onReq does nothing, so requests coming from WeChat
 * are ignored.
 */
package com.velnemex.shuangbei.wxapi;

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

        String appId = getString(R.string.wannoo_scheme_wepay);

        api = WXAPIFactory.createWXAPI(getApplicationContext(), appId, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that arrive while the activity is still open are fed to the same handle, so
        // their results are broadcast too.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 不处理
    }

    @Override
    public void onResp(BaseResp baseResp) {
        WannooShareResult resultCode;
        String resultMessage;

        // Unlisted codes such as -3 fall to the default branch and report FAILED with the generic
        // failure text.
        switch (baseResp.errCode) {
            case 0://分享成功。
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case -1://出现参数缺失等错误。
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case -2://用户取消分享。
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -4://应用没有没签约。
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }

        //通过广播回传分享结果。
        Intent intent = new Intent();
        // Sent as the enum's ordinal, so the receiver must map it back using the same order of
        // WannooShareResult constants.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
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
