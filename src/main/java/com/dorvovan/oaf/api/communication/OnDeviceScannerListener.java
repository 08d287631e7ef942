/*
 * Callback passed to startScan, receiving found Bluetooth devices or a ScanFailEnum reason when
 * the scan fails.
 */
package com.dorvovan.oaf.api.communication;

import android.bluetooth.BluetoothDevice;

public interface OnDeviceScannerListener {
    void onDeviceFound(BluetoothDevice bluetoothDevice);

    void onScanFailed(ScanFailEnum scanFailEnum);
}
