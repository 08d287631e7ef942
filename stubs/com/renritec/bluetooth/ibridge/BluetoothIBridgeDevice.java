// Stand-in for the renritec Bluetooth bridge library (outside library, not served): a remote device
// as the bridge knows it, wrapping the android.bluetooth device and its link state.
package com.renritec.bluetooth.ibridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

public class BluetoothIBridgeDevice {
    public static final int DEVICE_TYPE_CLASSIC = 0;
    public static final int DEVICE_TYPE_BLE = 1;

    public BluetoothDevice mDevice;
    int type;
    volatile boolean connected;

    BluetoothIBridgeDevice(BluetoothDevice device, int type) {
        this.mDevice = device;
        this.type = type;
    }

    public static BluetoothIBridgeDevice createBluetoothIBridgeDevice(String address, int type) {
        return new BluetoothIBridgeDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address), type);
    }

    public String getDeviceName() {
        return mDevice.getName();
    }

    public String getDeviceAddress() {
        return mDevice.getAddress();
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BluetoothIBridgeDevice && ((BluetoothIBridgeDevice) o).getDeviceAddress().equals(getDeviceAddress());
    }

    @Override
    public int hashCode() {
        return getDeviceAddress().hashCode();
    }
}
