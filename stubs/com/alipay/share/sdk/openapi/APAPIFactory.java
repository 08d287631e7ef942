// Stand-in for Alipay's share SDK (com.alipay.share.sdk): makes the handle on Alipay, another app
// (package com.eg.android.AlipayGphone). sendReq starts Alipay with the request when it is
// installed and returns true; Alipay's answer comes back as an intent to the app's ShareEntryActivity,
// whose handleIntent passes a BaseResp carried in the extras (BaseResp.toBundle) to onResp. Nothing
// reports a completed share unless such an intent (a test's own) brings errCode 0.
package com.alipay.share.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class APAPIFactory {

    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static IAPApi createZFBApi(final Context context, final String appId, boolean checkSignature) {
        return new IAPApi() {
            private PackageInfo alipay() {
                try {
                    return context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return null;
                }
            }

            @Override
            public boolean isZFBAppInstalled() {
                return alipay() != null;
            }

            @Override
            public boolean isZFBSupportAPI() {
                return alipay() != null;
            }

            @Override
            public int getZFBVersionCode() {
                PackageInfo info = alipay();
                return info == null ? 0 : info.versionCode;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                if (alipay() == null) return false;
                Bundle bundle = new Bundle();
                req.toBundle(bundle);
                Intent intent = new Intent(Intent.ACTION_SEND).setPackage(ALIPAY_PACKAGE).putExtras(bundle)
                        .putExtra("_alipay_appid", appId).putExtra("_alipay_caller", context.getPackageName())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean handleIntent(Intent intent, IAPAPIEventHandler handler) {
                Bundle extras = intent == null ? null : intent.getExtras();
                if (extras == null || !extras.containsKey(BaseResp.KEY_ERR_CODE)) return false;
                SendMessageToZFB.Resp resp = new SendMessageToZFB.Resp();
                resp.fromBundle(extras);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
