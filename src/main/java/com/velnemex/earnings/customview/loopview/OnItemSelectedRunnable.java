/*
 * Runnable that, when run, reports the loop view's currently selected item to its listener; the
 * listener must already be set.
 */
package com.velnemex.earnings.customview.loopview;

final class OnItemSelectedRunnable implements Runnable {
    final LoopView loopView;

    OnItemSelectedRunnable(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final void run() {
        loopView.onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
    }
}
