/*
 * Turns a services-discovered broadcast into a callback that gets the device address and the
 * discovered list after BTServiceProfile.getServiceList processes it.
 */
package com.zaldalia.p27.lib.bluetooth4;

import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class ServicesDiscoveredReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String address = intent.getStringExtra(DeviceService.EXTRA_DEVICE_ADDRESS);
		// Unchecked cast: the extra must be an ArrayList, or this throws ClassCastException.
		ArrayList<BluetoothGattService> list = (ArrayList<BluetoothGattService>)intent.getSerializableExtra(
				DeviceService.EXTRA_SERVICES);
		onServicesDiscovered(address, BTServiceProfile.getServiceList(list));
	}

	abstract public void onServicesDiscovered(String address, List<BluetoothGattService> serviceList);
}
