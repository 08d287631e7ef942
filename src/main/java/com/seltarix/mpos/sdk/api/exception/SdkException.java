package com.seltarix.mpos.sdk.api.exception;

/**
 * A failed reader operation with its SDK error code (0x8xxx).
 */
public class SdkException extends Exception {
	private final int errorCode;

	public SdkException(int errorCode) {
		super("sdk error " + Integer.toHexString(errorCode));
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
