/*
 * Forwards fling gestures to the loop view, which is scrolled by the vertical velocity only; the
 * horizontal velocity is ignored.
 */
package com.velnemex.earnings.customview.loopview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
    final LoopView loopView;

    LoopViewGestureListener(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        loopView.scrollBy(velocityY);
        // Returning true marks the fling as consumed.
        return true;
    }

}
