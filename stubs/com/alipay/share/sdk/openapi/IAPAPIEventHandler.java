// Stand-in for Alipay's share SDK (com.alipay.share.sdk): gets what Alipay hands back to the app.
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
