/*
 * Handler that forwards each received message's what code to the listener's onError, clearing
 * isTransfering first so a new operation can start.
 */
package com.zenrebex.anf01.lib.inter;

import android.os.Handler;
import android.os.Message;

class CAFSwiperControllerErrorHandler extends Handler {
    final CAFSwiperController outer;

    CAFSwiperControllerErrorHandler(CAFSwiperController controller) {
        super();
        outer = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        outer.isTransfering = false;
        outer.m_swiperControllerListener.onError(msg.what);
    }
}
