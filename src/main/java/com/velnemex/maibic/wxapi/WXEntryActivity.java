/*
 * Receives the result of a share made through the WeChat OpenSDK, maps its error code to a share
 * result and a message, broadcasts both inside this app and then closes. The SDK client is built
 * in onCreate and reused by onNewIntent, so a fresh launch and a reused instance both go through
 * handleIntent, which calls back into onReq or onResp. All the work happens in onResp.
 */
package com.velnemex.maibic.wxapi;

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
 * Description       : 微信分享
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

  /**
   * Set in onCreate; onNewIntent depends on it already being set.
   */
  private IWXAPI api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    L.e("微信___onCreate");

    // The client uses the same app id that AppRegister registers, and handleIntent must follow its
    // creation.
    this.api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
    this.api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // 当打开任务栈里的Activity时就会执行
    super.onNewIntent(intent);
    this.api.handleIntent(intent, this);
  }

  /**
   * Incoming requests are ignored; only responses do anything.
   */
  @Override
  public void onReq(BaseReq req) {
  }

  /**
   * 这个可以认为是回调方法，当发送后处理结果会通过这里返回。
   * @param resp 分享结果
   */
  @Override
  public void onResp(BaseResp resp) {
    WannooShareResult result;
    String msg;

    // Codes 0, -2, -4 and -1 each map to a fixed result, and any other code, for example -3, falls
    // to FAILED.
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
    // The receiver gets the enum ordinal rather than its name, so reordering the share result
    // constants changes what each number means.
    intent.putExtra("resultCode", result.ordinal());
    intent.putExtra("resultMessage", msg);
    intent.setAction("shareAction");
    // Limiting the broadcast to this package means only this app's receivers get the result.
    intent.setPackage(getPackageName());
    sendBroadcast(intent);

    finish();
  }

  @Override
  public void finish() {
    super.finish();
    // Passing 0 for both animations closes the screen with no exit transition.
    overridePendingTransition(0, 0);
  }

}
