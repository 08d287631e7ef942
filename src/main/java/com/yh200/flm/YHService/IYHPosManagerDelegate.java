package com.yh200.flm.YHService;

import android.bluetooth.BluetoothDevice;

import java.util.List;
import java.util.Map;

public interface IYHPosManagerDelegate {

    void onOpened();

    /**
     * 错误消息
     *
     * @param errorState 错误码  见 YHENUMError
     * @param message    错误信息
     */
    void onError(int errorState, String message);

    /**
     * 蓝牙列表
     *
     * @param devices 蓝牙列表
     */
    public void onDevicesFound(final List<BluetoothDevice> devices);

    public void onConnected();

    /**
     * @param result true:通过,false:不通过
     */
    public void onCheckResult(boolean result);

    /**
     * @param cardNo 卡信息
     */
    public void onCardNumber(String cardNo);

    public void onCardData(String pan, String encSN, String msgBuf);

    /**
     * 解析终端信息
     */
    public void onDeviceInfo(Map<String, String> resultString);


    public void onFinished();

    public void onClosed();

    public void onStarted();
}
