/*
 * Receives WeChat share results and republishes them inside the app. It follows the same steps as
 * the Alipay share entry: it creates the API from the wannoo_scheme_wepay resource, hands intents
 * to it, and maps errCode to a WannooShareResult and message. The result goes out under the same
 * "shareAction" broadcast, so a listener for that action sees share results from either platform
 * in one format.
 */
package com.velnemex.egou.wxapi;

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

        // The false argument turns off the SDK's signature check. The key is the same resource
        // that AppRegister uses for registration.
        api = WXAPIFactory.createWXAPI(getApplicationContext(),
                getString(R.string.wannoo_scheme_wepay),
                false);

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch while this activity exists arrives here rather than in onCreate, so it is
        // routed through the same handler.
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        /*
         * onResp处理Resp结果回调是在 "微信包名.wxapi.WXEntryActivity" 里面处理，
         * 而支付回调是在"微信包名.wxapi.WXPayEntryActivity"里面处理。
         * 二者是不同的地方
         */
        /*
          0------------------成功
         -1------------------参数错误或操作出错
         -2------------------取消分享
         -4------------------认证异常，请检查您的appId
         */

        WannooShareResult resultCode;
        String resultMessage;

        // Example: errCode -4 becomes AUTH_DENIED with the configuration message, and errCode 0
        // becomes OK. Any unlisted code, such as -3, ends up as FAILED.
        switch (baseResp.errCode) {
            case 0:
                resultCode = WannooShareResult.OK;
                resultMessage = "分享成功！";
                break;
            case -1:
                resultCode = WannooShareResult.ERROR;
                resultMessage = "分享的参数有点问题。";
                break;
            case -2:
                resultCode = WannooShareResult.CANCEL;
                resultMessage = "分享已取消！";
                break;
            case -4:
                resultCode = WannooShareResult.AUTH_DENIED;
                resultMessage = "应用配置有点问题。";
                break;
            default:
                resultCode = WannooShareResult.FAILED;
                resultMessage = "分享失败！";
                break;
        }

        Intent intent = new Intent(); //创建Intent对象
        // Receivers get the ordinal, not the enum, so they must read it against the same
        // WannooShareResult order.
        intent.putExtra("resultCode", resultCode.ordinal());
        intent.putExtra("resultMessage", resultMessage);
        intent.setAction("shareAction");//设置Intent action属性
        // Confines the broadcast to this app's own components.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);//发送标准广播

        // Closing the activity right after broadcasting returns the user to the screen that
        // started the share.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0); //取消淡入淡出动画
    }
}
