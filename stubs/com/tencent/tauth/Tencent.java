// Stand-in for QQ's SDK (com.tencent.tauth): QQ is another app. shareToQQ fails with a UiError
// when QQ (package com.tencent.mobileqq) is not installed; otherwise it starts QQ with the share
// Bundle for a result under Constants.REQUEST_QQ_SHARE. onActivityResultData reports that result:
// RESULT_CANCELED is onCancel, RESULT_OK with a JSON extra EXTRA_RESPONSE is onComplete, anything
// else onError; so no share completes unless the answering screen (a test) says so.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.common.Constants;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String EXTRA_RESPONSE = "key_response";

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(-6, "未安装QQ", null));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).putExtras(params)
                .putExtra("appid", appId);
        try {
            activity.startActivityForResult(intent, Constants.REQUEST_QQ_SHARE);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-6, "QQ版本不支持分享", null));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != Constants.REQUEST_QQ_SHARE && requestCode != Constants.REQUEST_API) return false;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        String response = data == null ? null : data.getStringExtra(EXTRA_RESPONSE);
        if (resultCode != Activity.RESULT_OK || response == null) {
            listener.onError(new UiError(-1, "QQ没有返回分享结果", null));
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "QQ返回的数据有误", response));
        }
        return true;
    }
}
