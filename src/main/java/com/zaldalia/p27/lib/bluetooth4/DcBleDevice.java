/*
 * Serializable record of one Bluetooth device, holding its name, MAC address and signal strength,
 * all kept as strings.
 */
package com.zaldalia.p27.lib.bluetooth4;

import java.io.Serializable;

public class DcBleDevice implements Serializable{
	/**
	 * 蓝牙设备
	 */
	private static final long serialVersionUID = -8395384722813322207L;
	
	/**
	 * 设备名
	 */
	private String deviceName;
	/**
	 * 信号强度
	 */
	private String mRssi;
	/**
	 * 设备MAC
	 */
	private String address;

	/**
	 * Leaves all three fields null until the setters fill them in.
	 */
	public DcBleDevice() {
	
	}

	/**
	 * Arguments come in the order name, address, rssi, which is not the order in which the fields
	 * are declared.
	 */
	public DcBleDevice(String deviceName, String address, String mRssi) {
		this.deviceName = deviceName;
		this.address = address;
		this.mRssi = mRssi;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getmRssi() {
		return mRssi;
	}

	public void setmRssi(String mRssi) {
		this.mRssi = mRssi;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

}
