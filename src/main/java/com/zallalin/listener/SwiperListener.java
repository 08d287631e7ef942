/*
 * Declares the callbacks a card reader reports through: Bluetooth device scans and empty results,
 * connection and disconnection, swipe start, cancel and timeout, card holder, number and track
 * data, raw messages, and errors with a code and text.
 */
package com.zallalin.listener;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * 刷卡回调
 */

public interface SwiperListener {

    void onSwipeStart();

    void onCardRead(String cardHolder, String cardNumber, String expiryDate, boolean iccCard);

    void onDevicesFound(List<BluetoothDevice> bluetoothDevices);

    void onDisconnected();

    void onDataReceived(String msg);

    void onConnected();

    void onSwipeCancelled();

    void onError(int code, String msg);

    void onTimeout();

    void connectDevice(boolean connected, String detail);

    void onDeviceNotConnected();

    void onNoDeviceFound();

    void onCardNumberRead(String cardNumber);

    void onTransactionData(String cardNumber, String track2, String cardData, boolean noPin);
}
