/*
 * Asks the BLE peer for its signal strength through a GATT handle that must be set first.
 */
package oaf.datahub.ble;

import android.bluetooth.BluetoothGatt;

public class GattRssiReader implements RssiReader {

    private BluetoothGatt gatt;

    public void setGatt(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    @Override
    public void readRssi() {
        gatt.readRemoteRssi();
    }
}
