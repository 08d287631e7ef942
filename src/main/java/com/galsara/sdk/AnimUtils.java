/*
 * Singleton helper that starts view animations through AnimSetUtils: scale-ups from 0.8 to full
 * size on both axes and a rotation wobble, some with a caller-supplied listener. Each method
 * returns this, so calls can be chained on the one instance from getInstance.
 */
package com.galsara.sdk;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import com.galsara.sdk.utils.AnimSetUtils;

public class AnimUtils {

    private AnimUtils instance;

    public AnimUtils scaleIn(View view){
        AnimSetUtils.getInstance().play(view, AnimSetUtils.SCALE_X, new float[]{.8f, 1f})
                .with(view, AnimSetUtils.SCALE_Y, new float[]{.8f, 1f})
                .start();
        return this;
    }

    /**
     * Builds a separate SCALE_X/SCALE_Y chain for each view with the given duration and
     * ValueAnimator.INFINITE as repeat count; an empty views array starts nothing.
     */
    public AnimUtils scaleInAll(long time ,View... views) {
        for (View view : views) {
            AnimSetUtils.getInstance()
                    .playFor(view, time, AnimSetUtils.SCALE_X, new float[]{.8f, 1f})
                    .withFor(view, time, AnimSetUtils.SCALE_Y, new float[]{.8f, 1f})
                    .setRepeatCount(ValueAnimator.INFINITE)
                    .start();
        }
        return this;
    }

    public AnimUtils scaleInWithListener(View view, Animator.AnimatorListener listener) {
        AnimSetUtils.getInstance()
                .playFor(view, 150, AnimSetUtils.SCALE_X, new float[]{.8f, 1f})
                .withFor(view, 150, AnimSetUtils.SCALE_Y, new float[]{.8f, 1f})
                .addListener(listener)
                .start();

        return this;
    }

    /**
     * Rotates 0 to 18, 18 to -18, then -18 back to 0 degrees, so the view ends at its starting
     * angle; the middle step covers 36 degrees and gets 150 against 80 for each half-swing.
     */
    public AnimUtils shake(View view, Animator.AnimatorListener listener) {
        AnimSetUtils.getInstance()
                .playFor(view, 80, AnimSetUtils.ROTATION, new float[]{0, 18f})
                .thenFor(view, 150, AnimSetUtils.ROTATION, new float[]{18f, -18f})
                .thenFor(view, 80, AnimSetUtils.ROTATION, new float[]{-18f, 0})
                .addListener(listener)
                .start();

        return this;
    }

    private static class AnimUtilsHolder {
        private static final AnimUtils instance = new AnimUtils();
    }

    public static AnimUtils getInstance() {
        return AnimUtilsHolder.instance;
    }

}
