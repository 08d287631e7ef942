package com.obteRo.swiperlibrary;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * Everything the reader reports back: link events, found devices, errors, the card number and the
 * finished transaction block.
 */
public interface SwiperControllerListener {
	void onDeviceConnected();

	void onDeviceDisconnected();

	void onDeviceScanTimeout();

	void onDeviceConnectTimeout();

	void onDeviceFound(List<BluetoothDevice> devices);

	void onError(int code, String message);

	void onTransactionResult(String cardNumber, String deviceInfo, String cardData);

	void onCancel();

	void onCardNumber(String cardNumber);
}
