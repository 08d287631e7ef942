/*
 * Turns session messages into delegate calls on this handler's thread: what -1 calls onStarted,
 * what 3 calls onOpened, and any other code is ignored.
 */
package com.yh200.flm.bluetooth;

import android.os.Handler;
import android.os.Message;

final class MessageHandler extends Handler {

	private BluetoothPosManager manager;

	MessageHandler(BluetoothPosManager manager) {
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case -1: {
			this.manager.delegate.onStarted();
		}
			break;
		case 3: {
			this.manager.delegate.onOpened();
		}
			break;

		default:
			break;
		}
	}
}
