/*
 * Receives Bluetooth scan and connection states as int codes; CAFSwiperControllerClosure turns
 * each one into a handler message.
 */
package com.zenrebex.anf01.lib.inter;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;

public interface BlueStateListener {
    void scanDeviceState(int state, AFBleDevice dev);

    void conDeviceState(int state, AFBleDevice d);

    void deviceNoConnect();
}
