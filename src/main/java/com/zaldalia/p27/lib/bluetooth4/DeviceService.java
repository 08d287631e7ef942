package com.zaldalia.p27.lib.bluetooth4;

/**
 * Names of the extras carried by the BLE broadcasts the receivers of this package read.
 */
public final class DeviceService {
	public static final String EXTRA_DEVICE = "com.zaldalia.p27.lib.extra.DEVICE";
	public static final String EXTRA_RSSI = "com.zaldalia.p27.lib.extra.RSSI";
	public static final String EXTRA_DEVICE_ADDRESS = "com.zaldalia.p27.lib.extra.DEVICE_ADDRESS";
	public static final String EXTRA_ERROR_CODE = "com.zaldalia.p27.lib.extra.ERROR_CODE";
	public static final String EXTRA_ERROR_MESSAGE = "com.zaldalia.p27.lib.extra.ERROR_MESSAGE";
	public static final String EXTRA_SERVICE = "com.zaldalia.p27.lib.extra.SERVICE";
	public static final String EXTRA_SERVICES = "com.zaldalia.p27.lib.extra.SERVICES";
	public static final String EXTRA_CHARACTERISTIC = "com.zaldalia.p27.lib.extra.CHARACTERISTIC";
	public static final String EXTRA_DESCRIPTOR = "com.zaldalia.p27.lib.extra.DESCRIPTOR";
	public static final String EXTRA_STATUS = "com.zaldalia.p27.lib.extra.STATUS";
	public static final String EXTRA_VALUE = "com.zaldalia.p27.lib.extra.VALUE";
}
