/*
 * Renders bytes as uppercase hex, two digits per byte; negative bytes print unsigned, so -1 gives
 * FF.
 */
package com.zaldalia.p27.lib.bluetooth4;

public class StringUtil {
	public static String toHexCode(byte[] data) {
		StringBuilder sb = new StringBuilder(data.length * 2);
		for (byte b : data) {
			sb.append(String.format("%02X", b).toUpperCase());
		}
		
		return sb.toString();
	}
	
	public static String toHexCode(byte[] data, int offset, int size) {
		StringBuilder sb = new StringBuilder(data.length * 2);

		// Covers data[offset] to data[offset+size-1]; offset 1, size 2 on {0A,1B,FF} gives "1BFF".
		// Bounds past the array throw.
		for (int idx = offset; idx < offset + size; idx++) {
			byte b = data[idx];
			sb.append(String.format("%02X", b).toUpperCase());
		}
		
		return sb.toString();
	}
}
