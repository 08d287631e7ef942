/*
 * Abstracts the Bluetooth device link that UpProtocol drives: it writes each whole frame through
 * writeBytes and reads fixed-size pieces through readBytes, treating a null read as a failure.
 * UpProtocol calls disconnect before each command and connect when a command is cancelled.
 */
package com.seltarix.mpos.sdk.transport;

import android.bluetooth.BluetoothDevice;

import com.seltarix.mpos.sdk.comm.common.MPOSException;

public abstract class Transport {

    /**
     * 清掉尚未读取的接收数据（每条指令发送前调用）
     */
    public abstract void disconnect() ;

    /**
     * 中断正在等待的读取（取消指令时调用）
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
     * 断开设备连接，返回0
     */
    public abstract int getStatus();

    /**
     * 判断设备是否已连接
     */
    public abstract boolean isConnected();

    /**
     * 连接指定地址的蓝牙设备，成功返回0，否则返回错误码
     */
    public abstract int connectDevice(String address, int timeoutSeconds);
}
