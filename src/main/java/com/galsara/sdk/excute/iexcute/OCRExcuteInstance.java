/*
 * Relays OCR flow events for the whole process. bind stores one ExcuteListener together with the
 * TAG it reports under, and each notify method forwards a begin, next, complete or error event to
 * it. The single instance is created lazily under a class lock. Every notify call does nothing
 * until bind supplies a listener, and a later bind replaces the earlier pair.
 */
package com.galsara.sdk.excute.iexcute;

import com.galsara.sdk.excute.ExcuteListener;
import com.galsara.sdk.excute.TAG;
import com.galsara.sdk.excute.respose.Key;

/**
 * 功能：OCR
 * 描述：OCR监听功能辅助类
 */

public class OCRExcuteInstance {

    private static OCRExcuteInstance instance;

    private ExcuteListener listener;
    private TAG tag;

    private OCRExcuteInstance() {

    }

    public static synchronized OCRExcuteInstance getInstance() {
        if (instance == null) {
            instance = new OCRExcuteInstance();
        }
        return instance;
    }


    public void bind(TAG tag, ExcuteListener listener) {
        this.listener = listener;
        this.tag = tag;
    }

    public void notifyNext(Key key) {
        if (this.listener != null) {
            this.listener.onNext(this.tag, key);
        }
    }

    public void notifyBegin() {
        if (this.listener != null) {
            this.listener.onBegin(this.tag);
        }
    }

    public void notifyComplete() {
        if (this.listener != null) {
            this.listener.onComplete(this.tag);
        }
    }

    /**
     * Unlike the other notify methods, this one passes no tag to the listener.
     */
    public void notifyError(Throwable throwable) {
        if (this.listener != null) {
            this.listener.onError(throwable);
        }
    }

    public void notifyErrorCode(String errorCode, String errorMessage) {
        if (this.listener != null) {
            this.listener.onError(this.tag, errorCode, errorMessage);
        }
    }
}
