package com.zaldalia.p27.lib.bluetooth4;

import android.content.Context;

import java.util.List;

/**
 * The BLE side of BlueManager: scanning, connecting and command exchange through the DcBle API.
 */
public class BleConnectDevice {
	private final DcBleAPI api;

	public BleConnectDevice(Context context) {
		api = DcBleSDK.createDcTokenAPI(context);
	}

	public void setDcBleListener(DcBleListener listener) {
		api.setDcBleListener(listener);
	}

	public void startScan(List<String> uuids, long period) {
		api.startScan(uuids, period);
	}

	public void stopScan() {
		api.stopScan();
	}

	public void connect(String address) {
		api.connect(address);
	}

	public void disConnect(String address) {
		api.disConnect(address);
	}

	public byte[] sendData(byte[] data, int timeoutSeconds) {
		return api.writeCharacteristic(data, timeoutSeconds);
	}
}
