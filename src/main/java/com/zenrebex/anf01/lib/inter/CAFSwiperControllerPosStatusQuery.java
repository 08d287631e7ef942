/*
 * Runnable that calls the controller's getPosStatus with the timeout captured at construction, so
 * the query can run on another thread.
 */
package com.zenrebex.anf01.lib.inter;

class CAFSwiperControllerPosStatusQuery implements Runnable {
    final CAFSwiperController outer;
    final long timeout;

    CAFSwiperControllerPosStatusQuery(CAFSwiperController controller, long lTimeOut) {
        super();
        outer = controller;
        timeout = lTimeOut;
    }

    @Override
    public void run() {
        outer.getPosStatus(timeout);
    }
}
