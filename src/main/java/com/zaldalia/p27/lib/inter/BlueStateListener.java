package com.zaldalia.p27.lib.inter;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

/**
 * 蓝牙状态通知接口定义
 * */
public interface BlueStateListener {

	/**
	 * 手机蓝牙连接状态通知
	 * @param status 状态码
	 * @param device  相关设备参数
	 */
	public void conDeviceState(int status, DcBleDevice device);
	
	/**
	 * 手机蓝牙扫描设备状态通知
	 * @param status 状态码
	 * @param device  相关设备参数
	 */
	public void scanDeviceState(int status, DcBleDevice device);

	/**
	 * 手机蓝牙扫描不到设备通知
	 */
	public void deviceNoConnect();
}
