/*
 * Stand-in for the Quintic BLE OTA library (com.quintic.libota, not served): the GATT link the OTA
 * manager writes the firmware through, one characteristic write at a time.
 */
package com.quintic.libota;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

public class BluetoothLeInterface {
    private BluetoothGatt gatt;

    public boolean a(BluetoothGatt gatt) {
        this.gatt = gatt;
        return gatt != null;
    }

    boolean write(byte[] packet) {
        BluetoothGattService service = gatt == null ? null : gatt.getService(bleGlobalVariables.g);
        BluetoothGattCharacteristic ch = service == null ? null : service.getCharacteristic(bleGlobalVariables.h);
        if (ch == null) {
            return false;
        }
        ch.setValue(packet);
        return gatt.writeCharacteristic(ch);
    }
}
