/*
 * Receives the result of a WeChat share and passes it to the rest of the app as a broadcast.
 * onCreate builds the WeChat API from the app id string and hands it the launching intent, and
 * onNewIntent passes later intents to the same instance. The SDK answers through onResp, which
 * converts the error code into a WannooShareResult and a message, broadcasts them with action
 * "shareAction" and finishes the screen without any exit animation.
 */
package com.velnemex.yyquan.wxapi;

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
 * 微信分享
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    //IWXAPI是第三方app和微信通信的openapi接口
    private IWXAPI api;

    /**
     * api is created here before any handleIntent call; onNewIntent only runs after onCreate and
     * reuses it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        L.e("微信___onCreate");

        //通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay), false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 请务必在自己的WXEntryActivity中添加
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // 这里是微信向我们发送请求的处理
    }

    //微信向我们发送请求的结果响应
    @Override
    public void onResp(BaseResp resp) {
        WannooShareResult resultCode;
        String resultMessage;
        // Only four codes are matched; anything else, for example -3, becomes FAILED with "分享失败！".
        switch (resp.errCode) {
            case 0:
                resultCode = WannooShareResult.OK;
                // 正常返回。
                resultMessage = "分享成功！";
                break;
            case -2:
                // 用户点击取消并返回。
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -1:
                // 发送参数错误。
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case -4:
                // 鉴权被拒绝。
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            default:
                // 未知错误。
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }
        // 通知主业务 弹消息
        Intent intent = new Intent();
        // The enum is sent as its ordinal, so receivers must decode it in the same
        // WannooShareResult order, and reordering the constants changes the number sent.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        // ShareEntryActivity uses this same action and keys, so one receiver gets both WeChat and
        // Alipay share results.
        intent.setAction("shareAction");
        intent.setPackage(getPackageName());
        // The broadcast is sent before finish, so the result goes out even though the screen
        // closes at once.
        sendBroadcast(intent);

        // 关闭当前界面
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭动画
        overridePendingTransition(0, 0);
    }

}
