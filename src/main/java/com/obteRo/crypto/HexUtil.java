package com.obteRo.crypto;

/**
 * Hex, ASCII and BCD conversions used by the command layer.
 */
public class HexUtil {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String bytesToHex(byte[] bytes) {
		if (bytes == null) return null;
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return sb.toString();
	}

	public static byte[] hexToBytes(String hex) {
		if (hex == null) return null;
		if (hex.length() % 2 != 0) hex = hex + "0";
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return out;
	}

	/** Hex text of the bytes, for logs; toBytes reads it back. */
	public static String format(byte[] bytes) {
		return bytesToHex(bytes);
	}

	public static byte[] toBytes(String hex) {
		return hexToBytes(hex);
	}

	public static String asciiToHex(String ascii) {
		if (ascii == null) return "";
		return bytesToHex(ascii.getBytes());
	}

	public static String bytesToAscii(byte[] bytes) {
		if (bytes == null) return null;
		return new String(bytes);
	}

	/** Packs a string of decimal digits two to a byte, e.g. "2024" gives 0x20 0x24. */
	public static byte[] strToBcd(String digits) {
		if (digits.length() % 2 != 0) digits = "0" + digits;
		byte[] out = new byte[digits.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) (((digits.charAt(2 * i) - '0') << 4) | (digits.charAt(2 * i + 1) - '0'));
		}
		return out;
	}
}
