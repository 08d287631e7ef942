/*
 * Keeps the GATT handle from a BLE init event in a GattRssiReader and passes GATT objects posted
 * on the event bus to the OtaController singleton, ignoring null.
 */
package oaf.datahub;

import android.bluetooth.BluetoothGatt;

import oaf.datahub.ble.GattRssiReader;
import oaf.datahub.ble.OtaController;

import org.scf4a.Event;

public class BleHandler {
    private GattRssiReader bleState = new GattRssiReader();

    public void handleInit(Event.BLEInit bLEInit) {
        this.bleState.setGatt(bLEInit.b());
    }

    public GattRssiReader getBleState() {
        return this.bleState;
    }

    /**
     * EventBus delivers posted BluetoothGatt objects here on the main thread while this handler is
     * registered.
     */
    public void onEventMainThread(BluetoothGatt bluetoothGatt) {
        dispatchGatt(bluetoothGatt);
    }

    public void dispatchGatt(BluetoothGatt bluetoothGatt) {
        if (bluetoothGatt != null) {
            OtaController.getInstance().setGatt(bluetoothGatt);
        }
    }
}
