package com.seltarix.mpos.sdk.app.flm.listener;

import android.bluetooth.BluetoothDevice;

import com.seltarix.mpos.sdk.app.flm.bean.Device;

import java.util.List;

/**
 * What the reader SDK reports to the app.
 */
public interface SwiperListener {
	void onConnected();

	void onDisconnected();

	void onDevicesFound(List<BluetoothDevice> devices);

	void onDeviceInfo(Device device);

	void onError(int code, String message);

	void onTransaction(String cardNumber, String cardData, String field59);

	void onCancelled();

	void onSerialNumber(String serialNumber);
}
