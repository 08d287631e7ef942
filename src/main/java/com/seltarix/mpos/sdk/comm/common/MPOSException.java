package com.seltarix.mpos.sdk.comm.common;

/**
 * A failure of the reader link protocol, with the SDK error code; built from a device answer it
 * carries the device's status byte.
 */
public class MPOSException extends Exception {
	private final int code;

	public MPOSException(int code, String message) {
		super(message);
		this.code = code;
	}

	public MPOSException(int kind, byte deviceStatus) {
		super("device status " + (deviceStatus & 0xFF));
		this.code = kind == 1 ? 0x8100 | (deviceStatus & 0xFF) : 0x8200 | (deviceStatus & 0xFF);
	}

	public int getCode() {
		return code;
	}
}
