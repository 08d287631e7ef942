/*
 * Receives WeChat's reply to a share request and maps its error code to a WannooShareResult plus a
 * user message. It broadcasts both under the action "shareAction", then closes itself. onCreate
 * builds the IWXAPI and passes it the launching intent, and onNewIntent reuses that same instance,
 * so it relies on onCreate having run. Requests coming from WeChat are dropped, since onReq does
 * nothing.
 */
package com.velnemex.maiqj.wxapi;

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

    ///////////////////////////////回调//////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信___onCreate");

        // The scheme string serves as the WeChat app id here, matching AppRegister; false skips
        // the SDK's signature check.
        api = WXAPIFactory.createWXAPI(this.getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);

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

    //分享
    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult resultCode;//结果码
        String resultMessage;//结果返回消息

        // Four SDK codes get their own result; every other code falls to FAILED.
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

        Intent intent = new Intent();
        // Only the enum's ordinal is sent, so the receiver must decode it against the same
        // WannooShareResult declaration order.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        sendBroadcast(intent);//发送广播接收

        finish();//关闭页面
    }

    @Override
    public void finish() {
        super.finish();
        // Zero enter and exit animations let this view-less activity close without a visible
        // transition.
        overridePendingTransition(0, 0);//动画持续事件为0
    }

}
