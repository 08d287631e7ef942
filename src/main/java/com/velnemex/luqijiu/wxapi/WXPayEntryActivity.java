/*
 * Receives the result of a WeChat payment through the WeChat OpenSDK, maps its error code to a pay
 * result and a message, broadcasts both under the pay action inside this app and then closes. The
 * SDK client is built in onCreate and reused by onNewIntent, so both launch paths go through
 * handleIntent, which calls back into onReq or onResp. All the work happens in onResp.
 */
package com.velnemex.luqijiu.wxapi;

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
import com.velnemex.base.user.pay.WannooPayResult;

/**
 * Description       : 微信支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  /**
   * Set in onCreate; onNewIntent depends on it already being set.
   */
  private IWXAPI api;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    L.e("微信支付___onCreate");

    this.api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
    // Must run after the client is created, since the result arrives in the launching intent.
    this.api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // 当打开任务栈里的Activity时就会执行
    super.onNewIntent(intent);

    this.api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    WannooPayResult result;
    String msg;

    // Codes 0, -2, -4 and -1 each map to a fixed result, and any other code, for example -3, falls
    // to FAILED.
    switch (resp.errCode) {
      case 0:
        result = WannooPayResult.OK;
        msg = "支付成功！";

        break;
      case -2:
        result = WannooPayResult.CANCEL;
        msg = "支付已取消！";

        break;
      case -4:
        result = WannooPayResult.AUTH_DENIED;
        msg = "应用配置有点问题。";

        break;
      case -1:
        result = WannooPayResult.ERROR;
        msg = "支付的参数有点问题。";

        break;
      default:
        result = WannooPayResult.FAILED;
        msg = "支付失败！";
        break;
    }

    Intent intent = new Intent();
    // The receiver gets the enum ordinal, so reordering the pay result constants changes what each
    // number means.
    intent.putExtra("resultCode", result.ordinal());
    intent.putExtra("resultMessage", msg);
    intent.setAction("payAction");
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
