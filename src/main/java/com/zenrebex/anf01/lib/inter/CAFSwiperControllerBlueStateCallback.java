/*
 * Translates Bluetooth scan and connection state callbacks into empty messages posted to the
 * controller's mHandler, so listener notifications happen on the thread that handler runs on. Scan
 * state 1 also refreshes the controller's device list first, and every post is skipped when
 * mHandler is null.
 */
package com.zenrebex.anf01.lib.inter;

import com.zenrebex.anf01.lib.charutil.CharUtils;
import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;

class CAFSwiperControllerBlueStateCallback implements BlueStateListener {
    final CAFSwiperController outer;

    CAFSwiperControllerBlueStateCallback(CAFSwiperController controller) {
        outer = controller;
    }

    @Override
    public void scanDeviceState(int state, AFBleDevice dev) {
        CharUtils.logDebugTagged("CAFSwiperController", "state::" + state);
        // changeList runs before message 1063 is posted, so the handler reads the updated list
        // when it reports it.
        if (state == 1) {
            outer.changeList();
            if (outer.mHandler != null) {
                outer.mHandler.sendEmptyMessage(1063);
            }
        } else if (state == 0 && outer.mHandler != null) {
            outer.mHandler.sendEmptyMessage(1064);
        }
    }

    @Override
    public void conDeviceState(int state, AFBleDevice dev) {
        CharUtils.logDebugTagged("CAFSwiperController", "state::" + state);
        if (state == 0) {
            if (outer.mHandler != null) {
                outer.mHandler.sendEmptyMessage(1002);
            }
        } else if (state == 1) {
            if (outer.mHandler != null) {
                outer.mHandler.sendEmptyMessage(1001);
            }
        } else if (outer.mHandler != null) {
            outer.mHandler.sendEmptyMessage(1004);
        }
    }

    @Override
    public void deviceNoConnect() {
        if (outer.mHandler != null) {
            outer.mHandler.sendEmptyMessage(1003);
        }
    }
}
