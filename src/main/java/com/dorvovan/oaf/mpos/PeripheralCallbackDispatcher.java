/*
 * Passes keypad amount-entry and PIN-entry results from the peripheral to one
 * CallBackPeripheralInterface listener, logging each receipt.
 */
package com.dorvovan.oaf.mpos;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv2.CallBackPeripheralInterface;
import com.dorvovan.oaf.peripheral.ResultInputAmount;
import com.dorvovan.oaf.peripheral.ResultInputPIN;

/**
 *  扩展设备相关回调事件
 */
public class PeripheralCallbackDispatcher {

    private CallBackPeripheralInterface peripheralCallback;

    public void setPeripheralCallback(CallBackPeripheralInterface callBackPeripheralInterface) {
        this.peripheralCallback = callBackPeripheralInterface;
    }

    public void onEventMainThread(ResultInputAmount resultInputAmount) {
        // The log line is written even when no listener is set, so it shows that the event arrived
        // but not that it was delivered.
        LogUtils.info("msg receive-- onEvent MoneyBack");
        if (peripheralCallback != null) {
            peripheralCallback.onAmountInput(resultInputAmount);
        }
    }
    public void onEventMainThread(ResultInputPIN resultInputPIN) {
        LogUtils.info("msg receive-- onEvent PinBack");
        if (peripheralCallback != null) {
            peripheralCallback.onPinInput(resultInputPIN);
        }
    }
}
