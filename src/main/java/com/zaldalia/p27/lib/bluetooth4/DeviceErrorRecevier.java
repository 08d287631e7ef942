/*
 * Turns an error broadcast into a call to onDeviceError with the code, message and device address
 * taken from DeviceService extras. A missing code becomes 100, and missing strings arrive as null.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class DeviceErrorRecevier extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        onDeviceError(intent.getIntExtra(DeviceService.EXTRA_ERROR_CODE, 100),
                intent.getStringExtra(DeviceService.EXTRA_ERROR_MESSAGE),
                intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS)
        );
    }

    public abstract void onDeviceError(int errorCode, String message, String device);
}
