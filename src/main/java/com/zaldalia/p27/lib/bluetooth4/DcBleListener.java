package com.zaldalia.p27.lib.bluetooth4;

/**
 * Receives every DcBle result; the action field tells which event occurred.
 */
public interface DcBleListener {
	/**
	 * @param data 回调结果
	 */
	void onComplete(DcBle data);
}
