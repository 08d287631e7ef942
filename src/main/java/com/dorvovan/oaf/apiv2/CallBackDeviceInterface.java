/*
 * Receives results from the device API: completion, timeout and error code, plus typed values such
 * as date and time, device information and update progress. APIProxy.getDeviceInterface passes it
 * to the device instance through setCallback. onStatus3 through onStatus13 each carry a single
 * int.
 */
package com.dorvovan.oaf.apiv2;

import com.dorvovan.oaf.device.DateTime;
import com.dorvovan.oaf.device.DeviceInfo;
import com.dorvovan.oaf.device.UpdateProgress;

/**
 * callback method collect
 */
public interface CallBackDeviceInterface {

    void onComplete();

    void onByteResult(byte b);

    void onIntResult(int i);

    void onDateTime(DateTime dateTime);

    void onDeviceInfo(DeviceInfo deviceInfo);

    void onUpdateProgress(UpdateProgress uP);

    void onStringPairResult(String s, String s1);

    void onBooleanResult(boolean b);

    void onBooleanIntResult(boolean b, int i);

    void onTimeout();

    void onErrorCode(int i);

    void onStatus3(int i);

    void onStatus4(int i);

    void onStatus5(int i);

    void onStatus6(int i);

    void onStatus7(int i);

    void onStatus8(int i);

    void onStatus9(int i);

    void onStatus10(int i);

    void onStatus11(int i);

    void onStatus12(int i);

    void onStatus13(int i);
}
