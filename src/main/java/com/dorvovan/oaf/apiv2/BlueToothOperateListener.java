/*
 * Receives Bluetooth results: each found device, a connected event and a disconnected event.
 */
package com.dorvovan.oaf.apiv2;

import android.bluetooth.BluetoothDevice;

import org.scf4a.Event;

public interface BlueToothOperateListener {
    void onDeviceFound(BluetoothDevice bluetoothDevice);

    void onConnected(Event.BTConnected bTConnected);

    void onDisconnected(Event.Disconnected disconnected);
}
