package com.zaldalia.p27.lib.bluetooth4;

import java.util.List;

/**
 * 
 * 门锁蓝牙通讯模块接口
 * 
 */
public interface DcBleAPI {

	/**
	 * 开始扫描蓝牙设备
	 * 
	 * @param SerialNo
	 *            设备硬件序列号集合
	 * @param scanPeriod
	 *            扫描时长
	 */
	public void startScan(List<String> SerialNo, long scanPeriod);
	
	/**
	 * 停止扫描蓝牙设备
	 */
	public void stopScan();

	/**
	 * 连接蓝牙设备
	 * 
	 * @param DeviceAddress
	 *            蓝牙设备MAC地址
	 */
	public void connect(String DeviceAddress);

	/**
	 * 断开连接蓝牙设备
	 * 
	 * @param DeviceAddress
	 *            蓝牙设备MAC地址
	 */
	public void disConnect(String DeviceAddress);

	/**
	 * 向设备写入数据
	 * @param data 写入的数据
	 * @param mode 写入模式
	 */
	public byte[] writeCharacteristic(byte[] data,int mode);
	
	/**
	 * 设置状态监听器
	 * @param listener 监听器
	 */
	void setDcBleListener(DcBleListener listener);
	

}
