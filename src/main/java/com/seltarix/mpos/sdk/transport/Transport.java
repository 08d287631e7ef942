package com.seltarix.mpos.sdk.transport;

import android.bluetooth.BluetoothDevice;

import com.seltarix.mpos.sdk.comm.common.MPOSException;

public abstract class Transport {

    /**
     * 断开设备连接
     */
    public abstract void disconnect() ;

    /**
     * 连接蓝牙设备
     */
    public abstract void connect();

    /**
     * 发送指令(hex字符串)
     */
    public abstract int sendHex(String commandHex, long timeOut);

    /**
     * 读取数据
     */
    public abstract byte[] readBytes(int size, long timeOut) throws MPOSException;

    /**
     * 写入数据
     */
    public abstract int writeBytes(byte[] buffer, int length) throws MPOSException;

    /**
     * 获取已连接蓝牙设备
     */
    public abstract BluetoothDevice getDevice();

    /**
     * 获取蓝牙设备状态
     */
    public abstract int getStatus();

    /**
     * 判断设备是否已连接
     */
    public abstract boolean isConnected();
}
