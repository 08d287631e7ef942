package com.galsara.sdk;

import static com.velnemex.testing.AppTesting.waitUntil;

import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;

/** Records what an SDK call hands its listener. */
public final class SdkTesting<T extends Key> implements ExcuteListener<T> {
    public volatile T next;
    public volatile TAG tag;
    public volatile String error, code;

    @Override
    public void onNext(TAG tag, T response) {
        this.tag = tag;
        next = response;
    }

    @Override
    public void onError(TAG tag, String value, String code) {
        this.tag = tag;
        error = value;
        this.code = code;
    }

    @Override
    public void onError(Throwable e) {
        error = String.valueOf(e);
    }

    /** Waits for the answer; returns this. */
    public SdkTesting<T> await() {
        waitUntil(() -> next != null || error != null);
        return this;
    }
}
