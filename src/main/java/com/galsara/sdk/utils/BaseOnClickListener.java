/*
 * Abstract click listener that drops repeated clicks arriving within one second and can play a
 * scale animation before passing the click to onViewClick.
 */
package com.galsara.sdk.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.galsara.sdk.AnimUtils;

public abstract class BaseOnClickListener implements View.OnClickListener {

    private long lastClickTime = 0L;
    /**
     * Minimum gap in milliseconds between accepted clicks when not immediate.
     */
    public static final int CLICK_INTERVAL = 1000;
    private boolean immediate;
    private boolean animate;

    public BaseOnClickListener(boolean animate) {
        this.animate = animate;
    }

    public BaseOnClickListener(boolean immediate, boolean animate) {
        this.animate = animate;
        this.immediate = immediate;
    }

    @Override
    public void onClick(final View view){
        if (immediate){
            dispatchClick(view);
        }else {
            long currentTime = System.currentTimeMillis();
            // The gap must exceed the interval and only accepted clicks reset the timer: with
            // clicks at 5000, 5800 and 6001 ms, the second is dropped (800) and the third accepted
            // (1001).
            if (currentTime - lastClickTime > CLICK_INTERVAL){
                lastClickTime = currentTime;
                dispatchClick(view);
            }
        }
    }

    private void dispatchClick(final View view){
        if (animate){
            // onViewClick runs only once the animation ends, not at the tap itself.
            AnimUtils.getInstance().scaleInWithListener(view, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    onViewClick(view);
                }
            });
        }else {
            onViewClick(view);
        }
    }

    public abstract void onViewClick(View view);

}
