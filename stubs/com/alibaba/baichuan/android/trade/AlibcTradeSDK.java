// Stand-in for Alibaba's Baichuan trade SDK (com.alibaba.baichuan): the shopping app's SDK is not
// here; init reports success on the main thread and the options are only kept.
package com.alibaba.baichuan.android.trade;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;

public class AlibcTradeSDK {

    private static boolean shouldUseAlipay;
    private static boolean syncForTaoke;
    private static boolean forceH5;

    public static void asyncInit(Application application, final AlibcTradeInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public static void setShouldUseAlipay(boolean use) {
        shouldUseAlipay = use;
    }

    public static void setSyncForTaoke(boolean sync) {
        syncForTaoke = sync;
    }

    public static void setForceH5(boolean force) {
        forceH5 = force;
    }
}
