/*
 * Holds one shared DcBleAPI. getInstance returns null until createDcTokenAPI runs, and each later
 * create replaces the held instance.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.content.Context;

public class DcBleSDK {
	
	private static DcBleAPI dcBleAPI;
	
	/**
	 * 注册蓝牙服务，获取蓝牙接口
	 */
	public synchronized static DcBleAPI createDcTokenAPI(Context c) {
		dcBleAPI = new DcBleAPIImpl(c);
		return dcBleAPI;
	}
	
	public synchronized static DcBleAPI getInstance() {
		return dcBleAPI;
	}
	
}
