package com.zaldalia.p27.lib.util;

/**
 * Length fields and small string helpers used when building card data packets.
 */
public class Global {

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	/** Byte length of a hex string as two hex digits. */
	public static String strLenToHexString(String hex) {
		return strLenToHexString(hex, 2);
	}

	/** Byte length of a hex string in hex, zero-padded to width digits. */
	public static String strLenToHexString(String hex, int width) {
		return longToHexString(hex == null ? 0 : hex.length() / 2, width);
	}

	/** Character length of a string in decimal, zero-padded to width digits. */
	public static String strLenToBCDString(String s, int width) {
		String len = String.valueOf(s == null ? 0 : s.length());
		while (len.length() < width) len = "0" + len;
		return len;
	}

	public static String longToHexString(long value, int width) {
		String hex = Long.toHexString(value).toUpperCase();
		while (hex.length() < width) hex = "0" + hex;
		return hex;
	}

	/** The ASCII text a hex string encodes. */
	public static String asciiStrToStr(String hex) {
		if (hex == null) return null;
		return new String(DCCharUtils.ByteToCharArray(DCCharUtils.hexString2ByteArray(hex)));
	}
}
