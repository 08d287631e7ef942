/*
 * Runs when a scan's time is up: if the adapter is still scanning, it cancels the scan and calls
 * onConnected only when no device was found.
 */
package com.yh200.flm.bluetooth;

public final class DiscoveryTimeoutTask implements Runnable {

	private BluetoothPosManager manager;

	public DiscoveryTimeoutTask(BluetoothPosManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		if (manager.adapter.isDiscovering()) {
			manager.adapter.cancelDiscovery();
			if (manager.deviceFound != true) {
				manager.delegate.onConnected();
			}
		}
	}

}
