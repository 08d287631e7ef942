// Stand-in for Alipay's share SDK (com.alipay.share.sdk): the app's handle on Alipay.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {

    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    int getZFBVersionCode();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
