package com.zaldalia.p27.lib.util;

import java.io.ByteArrayOutputStream;

/**
 * Builds command frames: two header characters, a two-byte length, the separator, the two command
 * bytes, the sequence number and the body, then the end byte and an LRC (XOR of everything from the
 * length to the end byte).
 */
public class DCPackageOrder {

	public static byte[] getLRCSendOrder(char h1, char h2, char sep, char cmd1, char cmd2, char ssc, byte[] body, char end) {
		int bodyLen = body == null ? 0 : body.length;
		int len = 4 + bodyLen;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(h1);
		out.write(h2);
		out.write(len >> 8);
		out.write(len & 0xFF);
		out.write(sep);
		out.write(cmd1);
		out.write(cmd2);
		out.write(ssc);
		if (body != null) out.write(body, 0, bodyLen);
		out.write(end);
		byte[] frame = out.toByteArray();
		byte lrc = 0;
		for (int i = 2; i < frame.length; i++) lrc ^= frame[i];
		out.write(lrc);
		return out.toByteArray();
	}

	/** PIN block without PAN as hex: two length digits, the PIN, then F to 16 digits. */
	public static String getPinBlockNoPan(String pin) {
		StringBuilder sb = new StringBuilder();
		if (pin.length() < 10) sb.append('0');
		sb.append(pin.length()).append(pin);
		while (sb.length() < 16) sb.append('F');
		return sb.toString();
	}
}
