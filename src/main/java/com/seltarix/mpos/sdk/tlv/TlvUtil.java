/*
 * Works directly on hexadecimal tag-length-value strings without building beans. It finds a tag
 * among siblings, reads, skips or cuts out one element, and encodes a tag and value or a whole
 * map. Every reader uses the same header rule: a tag from readTag, then a length byte whose values
 * 129 and 130 announce one or two extra length bytes.
 */
package com.seltarix.mpos.sdk.tlv;

import android.text.TextUtils;

import com.seltarix.mpos.sdk.logging.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TlvUtil {
	private static final String logTag = "TlvUtil";

	/**
	 * Only uppercase digits are found; any other character gives -1.
	 */
	private static byte hexDigitValue(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/**
	 * Returns the offset of the first element whose tag matches tag, or -1. A non-empty
	 * inner means the search starts inside the outer element at offset 0.
	 */
	public static int findTag(String tlv, String tag,
			String inner) {
		int i = 0;
		// Only whether inner is empty matters. Its text is never compared, and the variable is
		// reused below to hold each tag read.
		if (inner.length() != 0) {
			skipTlv(tlv, 0);
			int tagLength = readTag(tlv, 0).length();
			int k = readTag(tlv, 0).length() + 0;
			int m = k + 2;
			int n = ByteUtils2.hexToInt(tlv.substring(k, m));
			if (n > 128) {
				if (n == 129) {
					k += 4;
					n = ByteUtils2.hexToInt(tlv.substring(m, k));
				} else if (n == 130) {
					k += 6;
					n = ByteUtils2.hexToInt(tlv.substring(m, k));
				}
			}
			// start searching behind the header of the outer tag
			i = Math.max(k, m);
		}
		for (;;) {
			if (i >= tlv.length())
				return -1;
			inner = readTag(tlv, i);
			if (tag.equalsIgnoreCase(inner))
				return i;
			// skipTlv moves to the next sibling, so deeper nested elements are never entered.
			i = skipTlv(tlv, i);
		}

	}

	/**
	 * Returns the value characters of the element at offset, or an empty string for a negative
	 * offset such as findTag's -1. For any other length byte above 128, that byte itself is taken
	 * as the byte count.
	 */
	public static String getValueAt(String tlv, int offset) {
		if (offset < 0)
			return "";
		int k = offset + readTag(tlv, offset).length();
		int m = k + 2;
		int i = ByteUtils2.hexToInt(tlv.substring(k, m));
		int n;
		if (i > 128) {
			if (i == 129) {
				n = m + 2;
				i = ByteUtils2.hexToInt(tlv.substring(m, n));
			} else if (i != 130) {
				n = m;
			} else {
				n = m + 4;
				i = ByteUtils2.hexToInt(tlv.substring(m, n));
			}
		} else {
			n = m;
		}
		return tlv.substring(n, (i << 1) + n);
	}

	public static String encodeTlv(String tag, String value) {
		if (TextUtils.isEmpty(value)) {
			return new StringBuilder(String.valueOf(tag)).append("00").toString();
		}

		int i = value.length() / 2;
		String str = null;

		// Unlike TlvCodec, a value of exactly 255 bytes already takes the "82" form here.
		if(i>127&&i<255)
		{
			str = "81"+ByteUtils2.intToHex(i,2);
		}
		else if(i>=255)
		{
			str = "82"+ByteUtils2.intToHex(i,4);
		}
		else
		{
			str = ByteUtils2.intToHex(i,2);
		}
		return new StringBuilder(String.valueOf(tag))
				.append(str)
				.append(value).toString();
	}

	private static String getMapValue(HashMap map, String key) {
		return (String) map.get(key);
	}

	private static String bytesToHexString(byte[] bytes) {
		int i = 0;
		char[] digits = "0123456789abcdef".toCharArray();
		byte[] nibbles = new byte[bytes.length * 2];
		StringBuffer sb = new StringBuffer();
		int k = bytes.length;
		while (i < k) {
			int j = i << 1;
			nibbles[j] = (byte) (bytes[i] >> 4 & 0xF);
			nibbles[(j + 1)] = (byte) (bytes[i] & 0xF);

			sb.append(digits[nibbles[j]]);
			sb.append(digits[nibbles[(j + 1)]]);
			i += 1;
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * Later strings overwrite equal tags from earlier ones. The first null or empty string ends
	 * the merge and returns what was gathered so far.
	 */
	private static HashMap mergeTlvStrings(String[] tlvs) {
		HashMap map = new HashMap();
		for (int i = 0; i < tlvs.length; i++) {
			if (tlvs[i] == null || tlvs[i].length() == 0)
				return map;
			map.putAll(parseTlvMap(tlvs[i], 0));
		}
		return map;
	}

	/**
	 * Uppercasing first lets lowercase digits through. An odd final character is ignored because
	 * the array holds half the length in bytes.
	 */
	private static byte[] hexToBytes(String hex) {
		hex = hex.toUpperCase();
		byte[] out = new byte[hex.length() / 2];
		char[] chars = hex.toCharArray();
		int i = 0;
		while (i < out.length) {
			int k = i << 1;
			int j = (byte) "0123456789ABCDEF".indexOf(chars[k]) << 4;
			k = (byte) "0123456789ABCDEF".indexOf(chars[(k + 1)]);
			out[i] = (byte) (k | j);
			i += 1;
		}
		return out;
	}

	private static byte[] mapToTlvBytes(Map map) {
		StringBuffer sb = new StringBuffer();
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			String tag = (String) entry.getKey();
			String value = (String) entry.getValue();
			Logger2.debug(logTag, "=== mapToTlv key = " + tag + "   value = " + value);
			sb.append(encodeTlv(tag, value));
		}
		Logger2.debug(logTag, "=== mapToTlv()  sb.toString()= "
				+ sb.toString());
		return ByteUtils2.hexToBytes(sb.toString());
	}

	/**
	 * Prefixes the data with its byte count formatted by intToHex with width 4.
	 */
	private static String prependLength(String data) {
		StringBuilder sb = new StringBuilder();

		sb.append(ByteUtils2
				.intToHex(data.length() / 2, 4));
		sb.append(data);
		return sb.toString();
	}

	private static String readTag(String tlv, int offset) {
		String str = tlv.substring(offset, offset + 2);
		if ((ByteUtils2.bytesToInt(ByteUtils2.hexToBytes(str))&0x1f) == 0x1f) {
			str = tlv.substring(offset, offset + 4);
		}
		return str;
	}

	private static int readLength(String tlv, int offset) {
		// The header is always read from offset 0; the offset argument is not used.
		int j = readTag(tlv, 0).length() + 0;
		int k = j + 2;
		int i = ByteUtils2.hexToInt(tlv.substring(j, k));
		if (i > 128) {
			if (i == 129) {
				j += 4;
			} else {
				if (i != 130) {
					return i;
				}
				j += 6;
			}
			return ByteUtils2.hexToInt(tlv.substring(k, j));
		}
		return i;
	}

	/**
	 * Reads sibling elements into a tag-to-value map without expanding constructed ones. A
	 * zero-length element ends the scan and drops everything after it, and so do fewer than four
	 * remaining characters. Example: "8A023030" gives tag "8A", length 2, value "3030" and next
	 * offset 8.
	 */
	private static HashMap parseTlvMap(String tlv, int offset) {
		HashMap map = new HashMap();
		while (offset <= tlv.length() - 4) {
			String str = readTag(tlv, offset);
			int j = offset + str.length();
			int k = j + 2;
			int i = ByteUtils2.hexToInt(tlv.substring(j, k));
			if (i == 0) {
				return map;
			}
			int i1;
			if (i > 128) {
				if (i == 129) {
					i1 = k + 2;
					i = ByteUtils2.hexToInt(tlv.substring(k, i1));
				} else if (i != 130) {
					i1 = k;
				} else {
					i1 = k + 4;
					i = ByteUtils2.hexToInt(tlv.substring(k, i1));
				}
			} else {
				i1 = k;
			}
			offset = (i << 1) + i1;
			map.put(str, tlv.substring(i1, offset));
		}
		return map;
	}

	/**
	 * Returns the offset just past the element. For any other length byte above 128, the result is
	 * counted from the start of the length byte.
	 */
	private static int skipTlv(String tlv, int offset) {
		// 获得TAG
		String str = readTag(tlv, offset);
		int k = offset + str.length();
		// 获得length
		int j = k + 2;
		int i = ByteUtils2.hexToInt(tlv.substring(k, j));
		if (i > 128) {
			if (i == 129) {
				k += 4;
				i = ByteUtils2.hexToInt(tlv.substring(j, k));
			} else if (i == 130) {
				k += 6;
				i = ByteUtils2.hexToInt(tlv.substring(j, k));
			}
		} else {
			k = j;
		}
		return k + (i << 1);
	}

	/**
	 * Returns the whole element, header and value, as one substring.
	 */
	private static String readTlvElement(String tlv, int offset) {
		int i = skipTlv(tlv, offset);
		return tlv.substring(offset, i);
	}
}
