/*
 * Receives the result of a WeChat share and relays it inside the app as a broadcast. onCreate
 * builds the SDK api with signature checking off and passes it the launching intent, and
 * onNewIntent does the same for an intent sent to a reused instance. The SDK then calls onResp,
 * which maps the error code to a share result and message, broadcasts both with action
 * shareAction, and finishes without an exit animation.
 */
package com.velnemex.goufu.wxapi;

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

  /**
   * Set in onCreate and reused by onNewIntent.
   */
  private IWXAPI api;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    L.e("微信___onCreate");
    api = WXAPIFactory.createWXAPI(getApplicationContext(), getString(R.string.wannoo_scheme_wepay), false);
    api.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    api.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
    // 这里不用理会，对于分享没有这种事件
  }

  @Override
  public void onResp(BaseResp resp) {
    WannooShareResult resultCode;
    String resultMessage;
    // Any code outside these four SDK constants falls to default and is reported as FAILED.
    switch (resp.errCode) {
      case BaseResp.ErrCode.ERR_AUTH_DENIED:
        resultCode = WannooShareResult.AUTH_DENIED;
        resultMessage = "应用配置有点问题。";
        break;
      case BaseResp.ErrCode.ERR_USER_CANCEL:
        resultCode = WannooShareResult.CANCEL;
        resultMessage = "分享已取消！";
        break;
      case BaseResp.ErrCode.ERR_COMM:
        resultCode = WannooShareResult.ERROR;
        resultMessage = "分享的参数有点问题。";
        break;
      case BaseResp.ErrCode.ERR_OK:
        resultCode = WannooShareResult.OK;
        resultMessage = "分享成功！";
        break;
      default:
        resultCode = WannooShareResult.FAILED;
        resultMessage = "分享失败！";
        break;
    }
    //发送广播
    Intent intent = new Intent();
    // The receiver gets the enum ordinal, so it must decode it against the same WannooShareResult
    // order.
    intent.putExtra("resultCode", resultCode.ordinal());
    intent.putExtra("resultMessage", resultMessage);
    intent.setAction("shareAction");
    intent.setPackage(getPackageName());
    this.sendBroadcast(intent);
    this.finish();
  }

  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(0, 0);// 取消退出动画效果
  }

}
