// Stand-in for the X5 WebView SDK (com.tencent.smtt): there is no X5 core; the stand-in's WebView
// runs on the platform android.webkit.WebView, so init reports the core as not used.
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    private static TbsListener tbsListener;

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }

    public static void setTbsListener(TbsListener listener) {
        tbsListener = listener;
    }

    public interface PreInitCallback {

        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }
}
