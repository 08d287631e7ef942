package com.zenrebex.anf01.lib.charutil;

/**
 * Length fields of the hex strings the controller assembles.
 */
public class TlvUtils {

	/** The byte length of a hex string as two hex digits, e.g. "A1B2C3" gives "03". */
	public static String lengthPrefix(String hex) {
		return padLeft(hex, 2);
	}

	/** The byte length of a hex string in hex, left-padded with zeros to width digits. */
	public static String padLeft(String hex, int width) {
		String len = Integer.toHexString(hex == null ? 0 : hex.length() / 2).toUpperCase();
		StringBuilder sb = new StringBuilder();
		for (int i = len.length(); i < width; i++) sb.append('0');
		return sb.append(len).toString();
	}

	/** One TLV item: tag (one byte, or two when above 0xFF), length, then the hex value. */
	public static String encode(int tag, String hexValue) {
		String t = Integer.toHexString(tag).toUpperCase();
		if (t.length() % 2 != 0) t = "0" + t;
		return t + lengthPrefix(hexValue) + hexValue;
	}
}
