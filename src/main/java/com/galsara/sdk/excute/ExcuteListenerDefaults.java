/*
 * Holds the default bodies that the ExcuteListener interface methods delegate to. A framework
 * Throwable is only printed, a non-empty server error message is shown as a toast, and begin, next
 * and complete do nothing.
 */
package com.galsara.sdk.excute;

import android.text.TextUtils;

import com.galsara.sdk.ShowUtils;
import com.galsara.sdk.excute.respose.Key;

public abstract class ExcuteListenerDefaults {
    public static void onError(ExcuteListener t, Throwable e) {
        e.printStackTrace();
    }

    public static void onError(ExcuteListener t, TAG tag, String value, String code) {
        if (!TextUtils.isEmpty(value)) {
            ShowUtils.showToast(value);
        }
    }

    public static void onBegin(ExcuteListener t, TAG tag) {
    }

    public static void onComplete(ExcuteListener t, TAG tag) {
    }

    public static void onNext(ExcuteListener t, TAG tag, Key response) {

    }
}
