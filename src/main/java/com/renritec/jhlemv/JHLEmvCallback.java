package com.renritec.jhlemv;

import android.bluetooth.BluetoothDevice;

import com.renritec.bluetooth.ibridge.BluetoothIBridgeDevice;

import java.util.ArrayList;
import java.util.Map;

/**
 * EMV 读卡设备回调
 */
public interface JHLEmvCallback {

	/**
	 * 连接蓝牙成功
	 * */
	void onJHLEMVBTConnected(BluetoothDevice device);

	/**
	 * 连接超时
	 * */
	void onJHLEMVBTConnectTimeout();

	/**
	 * 搜索到新外设
	 * */
	void onJHLEMVBTFindNewPeripheral(BluetoothDevice device);

	/**
	 * 打开手机蓝牙
	 * */
	void onJHLEMVBluetoothPowerOn();

	/**
	 * 手机蓝牙关闭
	 * */
	void onJHLEMVBluetoothPowerOff();

	/**
	 * EMV错误回调，errorCode为错误码，message为错误信息
	 * */
	void onJHLEMVError(int errorCode, String message);

	/**
	 * 返回支付结果数据
	 * */
	void onJHLEMVReturnPayResultData(String emvResult);

	/**
	 * 蓝牙断开回调
	 * */
	void onJHLEMVBTDisconnected();

	/**
	 * 返回搜索到的设备列表
	 * */
	void onDeviceFoundList(ArrayList<BluetoothIBridgeDevice> arrayList);

	/**
	 * 读取到卡号时回调，会返回卡号
	 * */
	void onJHLCardNumber(String cardno);

	/**
	 * 读卡完成，返回磁道数据
	 * */
	void onJHLEMVTrackData(Map<String, String> data);

	/**
	 * 读卡完成，返回IC数据
	 * */
	void onJHLEMVICData(Map<String, String> data);

	/**
	 * 返回设备信息
	 * */
	void JHLEMVReturnDeviceInfo(Map<String, String> info);

	/**
	 * 电量低时回调
	 * */
	void JHLEMVBatteryLow(int p);

	/**
	 * 设备未连接
	 * */
	void onJHLEMVDeviceNotConnect();

	/**
	 * 等待刷卡时回调
	 * */
	void onJHLEMVWaitingForCard();

	/**
	 * 发送，返回数据超时时回调
	 * */
	void onSendDataTimeout();

	/**
	 * 用户取消操作
	 * */
	void onJHLEMVPOSCancel(boolean showMsg);

    /**
     * 蓝牙搜索超时回调
     * */
    void onJHLEMVBTScanTimeout();

}
