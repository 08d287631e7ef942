/*
 * Relays device events (device info, the result of a multi-line display and battery voltage) to
 * one CallBackDeviceInterface listener, dropping them while none is set.
 */
package com.dorvovan.oaf.mpos;

import com.dorvovan.common.LogUtils;
import com.dorvovan.oaf.apiv2.CallBackDeviceInterface;
import com.dorvovan.oaf.device.BatteryInfo;
import com.dorvovan.oaf.device.DeviceInfo;
import com.dorvovan.oaf.device.ShowMultiLineResult;

/**
 *  设备回调事件
 */

public class DeviceCallbackDispatcher {

    private CallBackDeviceInterface deviceCallback;

    public void setDeviceCallback(CallBackDeviceInterface callBackDeviceInterface) {
        this.deviceCallback = callBackDeviceInterface;

    }

    public void onEventMainThread(DeviceInfo deviceInfo) {
        if (deviceCallback != null) {

            LogUtils.verbose("callBackDeviceInterface:{}", deviceCallback);
            deviceCallback.onDeviceInfo(deviceInfo);
        }
    }

    public void onEventMainThread(ShowMultiLineResult result) {
        if (deviceCallback != null) {
            // Only the display result's success flag is passed on.
            deviceCallback.onBooleanResult( result.isSuccess());
        }
    }

    public void onEventMainThread(BatteryInfo batteryInfo) {
        if (deviceCallback != null) {
            // Battery state is reported as just its voltage, through the generic int callback.
            deviceCallback.onIntResult(batteryInfo.getVoltage());
        }
    }
}
