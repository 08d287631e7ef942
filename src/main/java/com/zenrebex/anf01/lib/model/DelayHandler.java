/*
 * Forwards message code 1 to the owning BlueManager2's onDelayTimeout and ignores every other
 * code.
 */
package com.zenrebex.anf01.lib.model;

import android.os.Handler;
import android.os.Message;

import com.zenrebex.anf01.lib.charutil.CharUtils;

final class DelayHandler extends Handler {
    private BlueManager2 manager;

    DelayHandler(BlueManager2 bm) {
        this.manager = bm;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
        case 1:
            CharUtils.logDebugTagged("BlueManager", "receive delay msg");
            this.manager.onDelayTimeout();
        default:
        }
    }
}
