/*
 * Runnable that calls the controller's checkCardStatus with the fixed first argument 2 and the
 * stored timeout, so the check can run on another thread.
 */
package com.zenrebex.anf01.lib.inter;

 class CAFSwiperControllerCardStatusCheck implements Runnable {
    final CAFSwiperController outer;
    final int timeOut;

    CAFSwiperControllerCardStatusCheck(CAFSwiperController controller, int timeOut) {
        outer = controller;
        this.timeOut = timeOut;
    }

    @Override
    public void run() {
        outer.checkCardStatus(2, timeOut);
    }
}
