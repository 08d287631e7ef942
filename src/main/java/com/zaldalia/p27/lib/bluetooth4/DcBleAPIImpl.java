/*
 * Implements DcBleAPI by passing each call, including listener registration, straight to a
 * BlueService built from the Context given to the constructor.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.content.Context;

import java.util.List;

/**
 * 
 * 门锁蓝牙通讯模块接口实现
 * 
 */
public class DcBleAPIImpl implements DcBleAPI {

	/**
	 * This field is static, so each new DcBleAPIImpl replaces the service that every instance
	 * shares, and the most recently built one handles all calls.
	 */
	private static BlueService blueService;
	
	public DcBleAPIImpl(Context c) {
		blueService = new BlueService(c);
	}

	@Override
	public void startScan(List<String> SerialNo,long scanPeriod) {
		blueService.StartScan(SerialNo, scanPeriod);
	}

	@Override
	public void stopScan() {
		blueService.StopScan();
	}
	
	@Override
	public void connect(String DeviceAddress) {
		blueService.Connect(DeviceAddress);
	}

	
	@Override
	public  void disConnect(String DeviceAddress) {
		blueService.disConnect(DeviceAddress);
	}
	

	@Override
	public byte[] writeCharacteristic(byte[] data,int mode) {
		return blueService.WriteCharacteristic(data, mode);
	}



	@Override
	public void setDcBleListener(DcBleListener listener) {
		blueService.setDcBleListener(listener);
	}
	
}
