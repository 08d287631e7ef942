/*
 * Click listener for the cancel button of the no-Bluetooth dialog; onClick does nothing, and the
 * dialog closes on its own.
 */
package com.yh200.flm.bluetooth;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	private BluetoothPosManager manager;

	CancelClickListener(BluetoothPosManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		return;
	}

}
