package com.seltarix.mpos.sdk.swiper.transaction;

import android.bluetooth.BluetoothDevice;

import com.seltarix.mpos.sdk.api.device.ProtocolCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the Bluetooth manager's link events on to the transaction's listener.
 */
final class SwiperProtocolCallback implements ProtocolCallback {
	private final SwiperTransaction owner;

	SwiperProtocolCallback(SwiperTransaction owner) {
		this.owner = owner;
	}

	@Override
	public void onSearchComplete(List devices) {
		if (owner.listener != null) owner.listener.onDevicesFound(new ArrayList<BluetoothDevice>(devices));
	}

	@Override
	public void onDisconnected() {
		if (owner.listener != null) owner.listener.onDisconnected();
	}
}
