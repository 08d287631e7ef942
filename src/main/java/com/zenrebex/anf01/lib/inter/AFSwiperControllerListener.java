/*
 * Callbacks a client implements to follow device scanning, connection changes, card reading and
 * errors from the swiper controller. CAFSwiperControllerClosure2 and CAFSwiperControllerClosure3
 * invoke them on their handler's Looper thread and pass codes such as 2007 and 2009 to onError.
 */
package com.zenrebex.anf01.lib.inter;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;

import java.util.List;
import java.util.Map;

public interface AFSwiperControllerListener {
     void onError(int errorCode);

     void onReturnDeviceInfo(Map<String, String> devInfoData);

     void onDeviceListRefresh(List<AFBleDevice> list);

    void onDeviceScanning();

    void onDeviceScanStopped();

    void onDeviceConnected();

    void onDeviceConnectedFailed();

    void onDeviceDisconnected();

    void onWaitingForDevice();

    void onWaitingForCardSwipe();

    void onPressCancleKey();

    void onTimeout();

    void onDetectedCard();

    void onDisplayBalance();

    void onReturnCardInfo(String cardInfo, String cardNum, String encSN);

    void onReturnCardNum(String cardNum);

    void onNeedInsertICCard();
}
