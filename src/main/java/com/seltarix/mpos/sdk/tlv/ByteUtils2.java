package com.seltarix.mpos.sdk.tlv;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * Hex, ASCII and integer conversions of the command layer, and the TLV reader of its answers.
 */
public final class ByteUtils2 {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();
	private static final Charset GBK = Charset.forName("GBK");

	public static String bytesToHex(byte[] b) {
		return b == null ? "" : bytesToHexN(b, b.length);
	}

	/** Upper-case hex of the first n bytes. */
	public static String bytesToHexN(byte[] b, int n) {
		StringBuilder sb = new StringBuilder(n * 2);
		for (int i = 0; i < n; i++) sb.append(DIGITS[(b[i] >> 4) & 0x0F]).append(DIGITS[b[i] & 0x0F]);
		return sb.toString();
	}

	public static String bytesToHexString(byte[] b) {
		return bytesToHex(b);
	}

	public static String toHex(byte[] b) {
		return bytesToHex(b);
	}

	/** value in hex, zero-padded to width digits. */
	public static String toHex(int value, int width) {
		return intToHexPadded(value, width);
	}

	/** One byte as two hex digits. */
	public static String intToHex(int value) {
		return intToHexPadded(value & 0xFF, 2);
	}

	public static String intToHex(int value, int width) {
		return intToHexPadded(value, width);
	}

	public static String intToHexPadded(int value, int width) {
		String s = Integer.toHexString(value).toUpperCase();
		StringBuilder sb = new StringBuilder();
		for (int i = s.length(); i < width; i++) sb.append('0');
		return sb.append(s).toString();
	}

	public static int hexToInt(String hex) {
		return Integer.parseInt(hex, 16);
	}

	public static byte[] hexToBytes(String hex) {
		if (hex == null) return new byte[0];
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return out;
	}

	/** Big-endian value of up to four bytes. */
	public static int bytesToInt(byte[] b) {
		int v = 0;
		for (byte x : b) v = (v << 8) | (x & 0xFF);
		return v;
	}

	/** The text (GBK) a hex string encodes. */
	public static String hexToAscii(String hex) {
		return hex == null ? null : new String(hexToBytes(hex), GBK);
	}

	public static String hexToString(String hex) {
		return hexToAscii(hex);
	}

	/** Hex of the text's GBK bytes. */
	public static String asciiToHex(String text) {
		return text == null ? "" : bytesToHex(text.getBytes(GBK));
	}

	public static String stringToHex(String text) {
		return asciiToHex(text);
	}

	/** A yuan amount as twelve digits of fen: "12.3" gives "000000001230". */
	public static String formatAmount(String yuan) {
		long fen = new BigDecimal(yuan).movePointRight(2).setScale(0, java.math.RoundingMode.HALF_UP).longValue();
		return String.format("%012d", fen);
	}

	/**
	 * Reads BER-TLV hex strings into a map of tag to value, both as written in the input.
	 */
	public static HashMap<String, String> parseTlv(String[] tlvs) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (String s : tlvs) {
			int i = 0;
			while (i + 4 <= s.length()) {
				int start = i;
				i += 2;
				if ((hexToInt(s.substring(start, start + 2)) & 0x1F) == 0x1F) {
					while (i + 2 <= s.length() && (hexToInt(s.substring(i, i + 2)) & 0x80) != 0) i += 2;
					i += 2;
				}
				String tag = s.substring(start, i);
				int len = hexToInt(s.substring(i, i + 2));
				i += 2;
				if (len == 0x81) {
					len = hexToInt(s.substring(i, i + 2));
					i += 2;
				} else if (len == 0x82) {
					len = hexToInt(s.substring(i, i + 4));
					i += 4;
				}
				if (i + len * 2 > s.length()) break;
				map.put(tag, s.substring(i, i + len * 2));
				i += len * 2;
			}
		}
		return map;
	}

	public static HashMap<String, String> unpackTag(String[] tlvs) {
		return parseTlv(tlvs);
	}
}
