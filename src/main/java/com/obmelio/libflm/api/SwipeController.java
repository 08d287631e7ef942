package com.obmelio.libflm.api;

import android.bluetooth.BluetoothDevice;

/**
 * 刷卡器控制器,负责刷卡器的搜索,连接与断开
 */
public interface SwipeController {

    /**
     * Receives scan, connection, device info and card data events.
     */
    void setListener(SwipeControllerListener listener);

    void setVerifyListener(SwipeVerifyListener listener);

    void setWorkMode(int mode);

    /**
     * 开始扫描刷卡器
     */
    void startScan();

    /**
     * 停止扫描刷卡器
     */
    void stopScan();

    /**
     * 连接指定的刷卡器
     *
     * @param mac 指定的刷卡器mac地址
     */
    void connectByAddress(String mac);

    /**
     * 连接指定的刷卡器
     *
     * @param remoteDevice 指定的刷卡器
     */
    void connectDevice(BluetoothDevice remoteDevice);

    /**
     * 断开当前刷卡器
     */
    void disconnect();


    /**
     * 获取刷卡器信息
     */
    void queryDeviceInfo();

    /**
     * 获取磁道密文
     */
    void readCard();

    /**
     * 发送KEY 启动刷卡器
     *
     * @param masterKey 主密钥
     * @param pinKey    PIN密钥
     * @param macKey    MAC密钥
     */
    void loadKey(String masterKey, String pinKey, String macKey);

    /**
     * Sends a raw command with one integer parameter and a string payload to the reader.
     */
    void sendCommand(int command, int param, String data);

    /**
     * Sends a packet of the given packet type, such as the FA00, DA00 or FB00 constants in the
     * model classes.
     */
    void sendPacket(boolean addT, String packetType, byte[] data);

    /**
     * 取消当前操作(目前只在界面提示支持)
     */
    void cancelOperation();

    /**
     * 开始交易,获取卡片信息
     * @param amount 交易金额，删除小数点，格式化金额，使用0 填充左边，最后保留两位数，例如77 元【0000000077】
     * @param transType 交易类型
     * @param timeout 交易超时 (秒)
     * @param waitingTime 等待界面显示时间 (秒)
     */
    void startTransaction(String amount, String amountOfOther, long timeout, TransType transType, int waitingTime);

    /**
     * Frees the controller's resources; the controller should not be reused afterwards.
     */
    void release();

}
