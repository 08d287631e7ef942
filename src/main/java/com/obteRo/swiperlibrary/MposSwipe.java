package com.obteRo.swiperlibrary;

import android.bluetooth.BluetoothDevice;

import com.obteRo.model.DeviceInfo2;

/**
 * The reader operations SwiperController offers to the payment SDK.
 */
public interface MposSwipe {
	int loadKey(String key);

	int pushOnlineResponse(String onlineResultJSONString, String remainDataJSONString, String currentDataJSONString);

	void resetDevice();

	void setTimeout(int timeoutInSeconds);

	void displayMessage(int rowIndex, int colIndex, String message);

	void connect(BluetoothDevice bluetoothDevice);

	void showResult(boolean success, String message, byte[] displaySerialNumber);

	DeviceInfo2 getTerminalInfo();

	void cancel();

	void queryCardNumber();

	int startTransaction(String headData, String terminalNo, long amount, TransType transactionType, int timeoutInSeconds);

	String getVersion();

	void release();
}
