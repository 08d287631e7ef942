/*
 * Turns a discovery broadcast into a call to onDeviceDiscovered(device, rssi), reading both values
 * from DeviceService extras. When the rssi extra is missing, rssi is 0.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class DeviceDiscoveredRecevier extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        onDeviceDiscovered((BluetoothDevice) intent.getParcelableExtra(DeviceService.EXTRA_DEVICE),
                intent.getIntExtra(DeviceService.EXTRA_RSSI, 0));
    }

    public abstract void onDeviceDiscovered(BluetoothDevice device, int rssi);
}
