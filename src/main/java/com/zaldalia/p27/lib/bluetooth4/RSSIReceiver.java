/*
 * Unpacks an RSSI broadcast into device address, signal strength and status and passes them to the
 * subclass's onRSSI; missing integer extras arrive as 0.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class RSSIReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		onRSSI(
				intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS),
				intent.getIntExtra(DeviceService.EXTRA_RSSI, 0),
				intent.getIntExtra(DeviceService.EXTRA_STATUS, 0));
	}
	
	abstract public void onRSSI(String address, int rssi, int status);
}
