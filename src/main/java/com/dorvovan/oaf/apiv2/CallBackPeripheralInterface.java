/*
 * Receives input collected by the peripheral API: a single byte, an entered amount or a PIN
 * result.
 */
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.peripheral.ResultInputAmount;
import com.dorvovan.oaf.peripheral.ResultInputPIN;

/**
 * callback method collect
 */
public interface CallBackPeripheralInterface {
    void onByteInput(byte inputByte);

    void onAmountInput(ResultInputAmount resultPeriphralAmount);

    void onPinInput(ResultInputPIN resultInputPIN);
}
