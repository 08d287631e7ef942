/*
 * Callbacks a card-swiper controller reports to the app: device scanning and connection progress,
 * card swipe stages, timeout, cancel key and error codes, and the card number, card and track
 * data, device info map and refreshed device list.
 */
package com.zaldalia.p27.lib.inter;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

import java.util.List;
import java.util.Map;

public interface DCSwiperControllerListener {
	public void onWaitingForCardSwipe();
	
	public void onDetectedCard();
	
	public void onTimeout();
	
	public void onError(int error);
	
	public void onReturnCardNum(String cardSerialNo);
	
	public void onPressCancleKey();
	
	public void onNeedInsertICCard();
	
	public void onWaitingForDevice();
	
	public void onDeviceConnected();
	
	public void onDeviceDisconnected();
	
	public void onDeviceScanning();
	
	public void onDeviceScanStopped();
	
	public void onDeviceConnectedFailed();
	
	public void onReturnCardInfo(String icData, String tk1, String tk2);
	
	public void onReturnDeviceInfo(Map<String, String> tlvMap);
	
	public void onDeviceListRefresh(List<DcBleDevice> appscanTags);
}
