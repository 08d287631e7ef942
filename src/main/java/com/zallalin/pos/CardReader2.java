package com.zallalin.pos;

import android.bluetooth.BluetoothDevice;

import com.zallalin.listener.SwiperListener;
import com.zallalin.utils.Device;
import com.zallalin.utils.TransType;

/**
 * The card reader operations the SDK offers to the payment app.
 */
public interface CardReader2 {
    int startCommand(String showOrderInfo);

    int startTransaction(String orderId, String pinKey, double amount, TransType transactionType, int pinTryCount, boolean showAmount);

    int prepareOperation(String hostId, String pinKey, String endTime);

    void reportError(int errorCode, int canShowUserID, String orderId);

    void connectDevice(BluetoothDevice device);

    void stop();

    void setRetryCount(int seconds);

    void setListener(SwiperListener listener);

    void reset();

    String getStatus();

    void sendData(boolean success, String responseData, byte[] egData);

    Device getDevice();

    void notifyNoDevices();

    void release();
}
