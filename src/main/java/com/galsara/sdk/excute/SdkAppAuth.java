/*
 * Registers the host app. onBefore stores the package name as bundleId in the body, the header and
 * a static field, and appkey stores the key the same three ways. After a reply, onRespose saves
 * both statics and an isAppAuth flag to preferences.
 */
package com.galsara.sdk.excute;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.galsara.sdk.AppService;
import com.galsara.sdk.Utils;

/**
 * 类描述： 请求AppKey 标识
 */
@Keep
public class SdkAppAuth extends Excute {
    /**
     * These are static so that onRespose can persist the values last set on any instance.
     */
    private static String appKey;
    private static String bundleId;
    private static String branchID;

    @Override
    public TAG getTag() {
        return TAG.AppAuth;
    }

    @Override
    protected boolean onBefore(Context context, ExcuteListener listener) {

        String id = Utils.getPackageName();
        mRequest.put("bundleId", id);
        mRequest.getHeader().setBundleId(id);
        bundleId = id;
        // Returns true without calling super.onBefore, so the base class's onBefore work is
        // skipped for this request.
        return true;
    }

    @Keep
    public SdkAppAuth appkey(String value) {
        mRequest.put("appkey", value);
        mRequest.getHeader().setAppKey(value);
        appKey = value;
        return this;
    }

    @Override
    protected boolean checkParams(ExcuteListener listener) {
        if (TextUtils.isEmpty(mRequest.get("appkey"))) {
            // The key is checked first. Codes 1001 and 1002 tell a missing key apart from a
            // missing bundle id.
            listener.onError(getTag(), "ERROR:AppKey不能为空！", "1001");
            return false;
        }
        if (TextUtils.isEmpty(mRequest.get("bundleId"))) {
            listener.onError(getTag(), "ERROR:bundleId不能为空！", "1002");
            return false;
        }
        return true;
    }

    @Override
    protected boolean onRespose(Context context, ExcuteListener listener, String result) {
        // Each value is committed separately, and all three are written before the base response
        // handling runs.
        AppService.getPreferenceManager().getEditor().putString("APPKEY", appKey).commit();
        AppService.getPreferenceManager().getEditor().putString("BUNDLEID", bundleId).commit();
        AppService.getPreferenceManager()
                .getEditor()
                .putBoolean("isAppAuth", true)
                .commit();
        return super.onRespose(context, listener, result);
    }
}
