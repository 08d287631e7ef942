/*
 * Relays WeChat share results into the app and also shows mini-program launch responses. onCreate
 * binds an IWXAPI client to the wannoo_scheme_wepay id and passes it the launching intent, and
 * onNewIntent passes later intents to the same client. The SDK calls onResp, which broadcasts a
 * WannooShareResult and a message as "shareAction" and finishes the activity. For mini-program
 * responses it then shows the returned fields in a Toast.
 */
package com.velnemex.wyc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valravio.mall.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velnemex.base.tools.L;
import com.velnemex.base.user.share.WannooShareResult;

/**
 * 微信回调接收类
 */

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信___onCreate");

        // 处理微信回调。
        // IWXAPI 是第三方app和微信通信的openApi接口
        // 微信的执行效果会以广播形式反馈到上级页面中

        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay), false);    // 绑定 appId

        // 处理微信发来的Intent，结果回调到 onReq / onResp
        api.handleIntent(getIntent(), this);

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        api.handleIntent(intent, this);
    }


    /**
     * 微信发送的消息请求
     * 微信 -> 第三方应用
     *
     * @param req
     */
    @Override
    public void onReq(BaseReq req) {
    }

    /**
     * 微信发送的消息响应
     * 微信 -> 第三方应用
     *
     * @param resp
     */
    @Override
    public void onResp(BaseResp resp) {
        int result = resp.errCode;

        WannooShareResult resultCode;
        String resultMessage;

        // Four named codes get their own result, and any other code becomes FAILED, so both locals
        // are assigned on every path.
        switch (result) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case BaseResp.ErrCode.ERR_OK:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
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
        // Only the ordinal is sent, so its meaning follows WannooShareResult's declaration order.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");
        intent.setPackage(getPackageName());
        sendBroadcast(intent);

        // finish() only asks for the activity to close and then returns, so the mini-program
        // branch below still runs in this same call.
        finish();

        // 小程序返回的数据
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            // The cast depends on the SDK delivering a WXLaunchMiniProgram.Resp whenever the type
            // is COMMAND_LAUNCH_WX_MINIPROGRAM.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg;
            Toast.makeText(this,
                    String.format("openid=%s\nextMsg=%s\nerrStr=%s", launchMiniProgramResp.openId , launchMiniProgramResp.extMsg,launchMiniProgramResp.errStr)
                    , Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void finish() {
        super.finish();

        overridePendingTransition(0, 0);//关闭切换动画
    }

}
