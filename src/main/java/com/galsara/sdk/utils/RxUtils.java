/*
 * Turns clicks on one or more Android views into a Flowable that emits the clicked view. Each
 * shorter clickView overload fills in defaults and calls the three-argument form. That form checks
 * the array and wraps it in a ViewClickOnSubscribe. On subscription, ViewClickOnSubscribe installs
 * a BaseOnClickListener on every view, passes on the two flags, and forwards each click to the
 * emitter.
 */
package com.galsara.sdk.utils;

import android.support.annotation.NonNull;
import android.view.View;

import com.galsara.sdk.bean.KeepClass;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;

@KeepClass
public class RxUtils {

    /**
     * view click event,default clickBegin false
     *
     * @param views
     * @return
     */
    public static Flowable<View> clickView(@NonNull View... views) {
        // Defaults clickBegin to false and throttleFirst to true.
        return clickView(false, true, views);
    }

    /**
     * view click event,default clickBegin false
     *
     * @param views
     * @return
     */
    public static Flowable<View> clickView(Boolean throttleFirst, @NonNull View... views) {
        return clickView(false, throttleFirst, views);
    }

    /**
     * clickView
     *
     * @param views
     * @param throttleFirst
     * @param clickBegin:   返回按下还是抬起；
     */
    public static Flowable<View> clickView(Boolean clickBegin, Boolean throttleFirst, @NonNull View... views) {
        checkNoNull(views);
        // LATEST keeps only the newest click when the subscriber falls behind. subscribeOn the
        // main thread makes the listener setup in subscribe run on the UI thread.
        return Flowable.create(new ViewClickOnSubscribe(clickBegin, throttleFirst, views), BackpressureStrategy.LATEST).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检查是否为空
     *
     * @param t
     * @param <T>
     */
    private static <T> void checkNoNull(T t) {
        // Checks the array reference only, not the entries inside it.
        if (t == null) {
            throw new NullPointerException("generic value here is null");
        }
    }

    private static class ViewClickOnSubscribe implements FlowableOnSubscribe<View> {
        private View[] views;
        private boolean firstFlag, secondFlag;

        /**
         * @param firstFlag  clickBegin
         * @param secondFlag throttleFirst
         * @param views
         */
        public ViewClickOnSubscribe(boolean firstFlag, boolean secondFlag, View... views) {
            this.views = views;
            this.firstFlag = firstFlag;
            this.secondFlag = secondFlag;
        }

        @Override
        public void subscribe(FlowableEmitter<View> emitter) throws Exception {
            for (View view : views) {
                // setOnClickListener replaces any listener already on the view, so a later
                // subscription to the same views takes over their clicks.
                view.setOnClickListener(new BaseOnClickListener(firstFlag, secondFlag) {
                    @Override
                    public void onViewClick(View v) {
                        // Clicks that arrive after the subscriber cancels are dropped here rather
                        // than emitted.
                        if (!emitter.isCancelled()) {
                            emitter.onNext(v);
                        }


                    }
                });
            }
        }
    }
}
