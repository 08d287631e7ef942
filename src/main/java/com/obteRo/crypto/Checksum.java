package com.obteRo.crypto;

/**
 * Frame check byte: XOR of all given bytes.
 */
public class Checksum {
	public static byte calculate(byte[] data) {
		byte lrc = 0;
		for (byte b : data) {
			lrc ^= b;
		}
		return lrc;
	}
}
