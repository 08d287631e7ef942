/*
 * Converts between hexadecimal strings and raw bytes, and reads or writes flat tag-length-value
 * byte layouts. encodeMap and parseTlvMap build on parseHex and bytesToHex. The remaining helpers
 * pack amounts and integers into fixed-width byte fields.
 */
package com.seltarix.mpos.sdk.tlv;

import com.seltarix.mpos.sdk.logging.Logger2;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class HexUtil {
	private static byte[] hexChars = { 48, 49, 50, 51, 52, 53, 54, 55, 56, 57,
			65, 66, 67, 68, 69, 70 };

	/**
	 * Writes each map entry as tag bytes, one length byte and value bytes, back to back, in the
	 * map's iteration order, and returns the number of bytes written. The length byte is half the
	 * value's character count cast to a byte. Tags and values of up to 1024 characters fit the
	 * scratch buffer.
	 */
	public static int encodeMap(HashMap map, byte[] out,
			int outSize) {
		byte[] buf = new byte[512];
		int offset = 0;
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			String tag = (String) entry.getKey();
			String value = (String) entry.getValue();
			int keyLength = parseHex(tag, buf);
			System.arraycopy(buf, 0, out, offset, keyLength);
			offset += keyLength;
			// one length byte between tag and value
			out[offset] = (byte) (value.length() / 2);
			offset += 1;
			int valueLength = parseHex(value, buf);
			System.arraycopy(buf, 0, out, offset, valueLength);
			offset += valueLength;
		}
		return offset;
	}

	/**
	 * Turns each pair of characters into one byte, with the first character as the high nibble.
	 * The three accepted character ranges map to 0–9 and 10–15, and other characters add nothing.
	 * An odd-length string throws when the missing second character is read. Returns half the
	 * string length.
	 */
	public static int parseHex(String hex, byte[] out) {
		int i = 0;
		int j = 0;
		while (i < hex.length()) {
			byte tmp = (byte) hex.charAt(i);

			if ((tmp >= 48) && (tmp <= 57)) {
				out[j] = ((byte) (tmp - 48 << 4));
			}

			if ((tmp >= 97) && (tmp <= 102)) {
				out[j] = ((byte) (tmp - 97 + 10 << 4));
			}
			if ((tmp >= 65) && (tmp <= 70)) {
				out[j] = ((byte) (tmp - 65 + 10 << 4));
			}

			tmp = (byte) hex.charAt(i + 1);

			if ((tmp >= 48) && (tmp <= 57)) {
				out[j] += ((byte) (tmp - 48));
			}
			if ((tmp >= 97) && (tmp <= 102)) {
				out[j] += ((byte) (tmp - 97 + 10));
			}

			if ((tmp >= 65) && (tmp <= 70)) {
				out[j] += ((byte) (tmp - 65 + 10));
			}

			j += 1;
			i += 2;
		}
		return hex.length() / 2;
	}

	/**
	 * Returns 0 after reading up to the end, or an error code. 1 means a tag longer than two
	 * bytes, 2 a zero last tag byte, 3 a long length form other than one extra byte, and 4 a value
	 * running past the end.
	 */
	private static int parseTlvMap(HashMap map,
			byte[] data, int offset, int length) {
		int pos = offset;
		while (true) {
			int end = length + offset;
			boolean constructed = false;
			if (pos >= end) {
				return 0;
			}
			if ((data[pos] & 0x20) != 0) {
				constructed = true;
			}
			String tag;
			if ((data[pos] & 0x1F) == 31) {
				int next = pos + 1;
				if ((data[next] & 0x80) != 0) {
					return 1;
				}
				tag = bytesToHex(data, pos, 2);
				pos = next;
			} else {
				tag = bytesToHex(data, pos, 1);
			}
			if (data[pos] == 0) {
				return 2;
			}
			pos++;
			if ((data[pos] & 0x80) != 0) {
				if ((data[pos] & 0x7F) != 1) {
					return 3;
				}
				pos++;
			}
			int k = data[pos] & 0xFF;
			if (k + pos + 1 > end) {
				return 4;
			}
			// constructed tags are entered, their content is read as TLV
			if (constructed) {
				pos++;
				continue;
			}
			pos++;
			String str = bytesToHex(data, pos, k);
			map.put(tag, str);
			Logger2.debug("debug", "TAG=[" + tag + "] Len=["
					+ str.length() / 2 + "] Val=[" + str + "]");
			pos += k;
		}
	}

	private static int bytesToHexChars(byte[] bs, int from, int to,
			byte[] dest) {
		int index = 0;
		int i = from;

		while (i < to) {
			byte l = (byte) ((bs[i] & 0xf0) >> 4);
			dest[(index++)] = hexChars[l];

			l = (byte) (bs[i] & 0xf);
			dest[(index++)] = hexChars[l];

			i++;
		}
		return index;
	}

	public static String bytesToHex(byte[] bytes, int offset,
			int length) {
		String hex = "";
		if (bytes == null)
			return "";
		int i = 0;
		while (i < length) {
			String digits = Integer.toHexString(bytes[(i + offset)] & 0xFF);

			if (digits.length() == 1) {
				StringBuilder sb = new StringBuilder(String.valueOf('0'));
				sb.append(digits);
				digits = sb.toString();
			}
			hex = hex + digits.toUpperCase();
			i += 1;
		}
		return hex.toUpperCase();
	}

	/**
	 * Example: 12.34 becomes 1234, is formatted as the twelve digits 000000001234 and is packed
	 * two digits per byte into the six bytes 00 00 00 00 12 34.
	 */
	private static void writeAmount(double amount, byte[] bytes, int off) {
		String str = new DecimalFormat("000000000000")
				.format(amount * 100.0D);
		byte[] abyte = new byte[24];
		parseHex(str, abyte);
		System.arraycopy(abyte, 0, bytes, off, 6);
	}

	private static void zeroFill(byte[] bs, int size) {
		for (int i = 0; i < size; i++) {
			bs[i] = 0;
		}
	}

	private static void writeIntBytes(byte[] dest, int value,
			int count) {
		if (count > 4)
			return;
		int i = 0;
		// big-endian, most significant byte first
		while (i < count) {
			// Example: value 0x1234 with count 2 writes 0x12 (shift 8) and then 0x34 (shift 0). A
			// count above 4 writes nothing.
			dest[i] = (byte) (value >> (count - 1 - i << 3));
			i += 1;
		}
	}
}
