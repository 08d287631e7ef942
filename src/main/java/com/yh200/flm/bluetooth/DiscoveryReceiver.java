/*
 * Handles Bluetooth broadcasts for a BluetoothPosManager. Each found device goes to the delegate
 * as a one-element list. Any ACL disconnection closes the static current session if it is
 * connected and reports onClosed. The other registered actions have no effect.
 */
package com.yh200.flm.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.yh200.flm.core.session.CommandSession;

import java.util.ArrayList;
import java.util.List;

final class DiscoveryReceiver extends BroadcastReceiver {

	private BluetoothPosManager manager;

	DiscoveryReceiver(BluetoothPosManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// 发现新设备
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			// 在取得找到的新设备
			BluetoothDevice device = intent
					.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			List<BluetoothDevice> sa = new ArrayList<BluetoothDevice>();
			sa.add(device);
			Log.d("xxx", device.getName() + "");
			manager.delegate.onDevicesFound(sa);
			// DiscoveryTimeoutTask reads this flag to skip its no-device callback.
			manager.deviceFound = true;
			return;
		}
		if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
			CommandSession msession = BluetoothPosManager.getInstance();
			// Only a session that is present and connected is closed and reported.
			if (msession != null && msession.isConnected() == true) {// 表示连接
				msession.close();
				manager.delegate.onClosed();
				return;
			}
		}
	}

}
