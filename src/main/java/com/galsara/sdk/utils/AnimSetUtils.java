package com.galsara.sdk.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 链式组合属性动画：play 开始一组，with 同时播放，then 在前一个之后播放
 */
public class AnimSetUtils {
    public static final String SCALE_X = "scaleX";
    public static final String SCALE_Y = "scaleY";
    public static final String ROTATION = "rotation";
    private static final long DURATION = 300;

    private AnimatorSet set;
    private ObjectAnimator last;

    public static AnimSetUtils getInstance() {
        return new AnimSetUtils();
    }

    public AnimSetUtils play(View view, String property, float[] values) {
        return playFor(view, DURATION, property, values);
    }

    public AnimSetUtils with(View view, String property, float[] values) {
        return withFor(view, DURATION, property, values);
    }

    public AnimSetUtils playFor(View view, long time, String property, float[] values) {
        set = new AnimatorSet();
        last = ObjectAnimator.ofFloat(view, property, values).setDuration(time);
        set.play(last);
        return this;
    }

    public AnimSetUtils withFor(View view, long time, String property, float[] values) {
        ObjectAnimator a = ObjectAnimator.ofFloat(view, property, values).setDuration(time);
        set.play(a).with(last);
        return this;
    }

    public AnimSetUtils thenFor(View view, long time, String property, float[] values) {
        ObjectAnimator a = ObjectAnimator.ofFloat(view, property, values).setDuration(time);
        set.play(a).after(last);
        last = a;
        return this;
    }

    /** 每个动画的重复次数 **/
    public AnimSetUtils setRepeatCount(int count) {
        for (Animator a : set.getChildAnimations()) ((ObjectAnimator) a).setRepeatCount(count);
        return this;
    }

    public AnimSetUtils addListener(Animator.AnimatorListener listener) {
        if (listener != null) set.addListener(listener);
        return this;
    }

    public void start() {
        set.start();
    }
}
