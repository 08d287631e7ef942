/*
 * Two static helpers for hex text: one lowercases a string and maps every d to '=', and the other
 * walks a hex-encoded TLV sequence and returns the first field whose tag matches.
 */
package com.dorvovan.oaf.tlv;

import android.text.TextUtils;

public class TlvParser {

	/**
	 * 转为小写，并将'd'替换为'='
	 */
	public static String normalizeHex(String hexString) {
		// Null and empty both give "". Otherwise lowercasing comes first, so "12D3" becomes
		// "12=3".
		if(TextUtils.isEmpty(hexString)) {
			return "";
		}else {
			hexString = hexString.toLowerCase();
			hexString = hexString.replace('d', '=');
			return hexString;
		}
	}

	/**
	 * 查找TLV中第一个标签匹配的字段
	 *
	 * @return 标签+长度+值, 未找到返回空串
	 */
	public static String findTlvField(String tlvTxt, String fieldKey) {
		if (tlvTxt == null || (tlvTxt.length() % 2) != 0)
			throw new RuntimeException("Invalid tlv, null or odd length");
		String value = "";
		// Each pass reads a tag, a length and a value and moves pos past them, so pos lands on the
		// next field's tag.
		for (int pos = 0; pos < tlvTxt.length();) {
			try {
				String tag = tlvTxt.substring(pos, pos += 2);
				int tagValue = Integer.parseInt(tag, 16);
				// When the low five tag bits are all set, a second tag byte follows. "9F" gives
				// 0x9F & 0x1F = 0x1F, so "9F02" is read as one tag.
				if ((tagValue & 0x1F) == 0x1F)
					tag += tlvTxt.substring(pos, pos += 2);
				String length = tlvTxt.substring(pos, pos += 2);
				int len = Integer.parseInt(length, 16);
				// Above 0x80 the low bits count the extra length bytes: "8105" means one extra
				// byte and a length of 5.
				if (len > 128) {
					len = len - 128;
					int len1 = len * 2;
					String extLength = tlvTxt.substring(pos, pos += len1);
					len = Integer.parseInt(extLength, 16);
					length += extLength;
				}
				int len2 = len * 2;
				// The value takes twice its byte length in hex characters. Running past the end
				// throws, and the exception is rethrown as a RuntimeException.
				value = tlvTxt.substring(pos, pos += len2);
				// Only the first matching tag is returned. The returned length field includes
				// the 0x8n prefix byte followed by the extended bytes.
				if (fieldKey.equalsIgnoreCase(tag)) {
					value = tag + length + value;
					break;
				}
				// Cleared so that a miss ends the loop with "".
				value = "";
			} catch (NumberFormatException e) {
				throw new RuntimeException("Error parsing number", e);
			} catch (IndexOutOfBoundsException e) {
				throw new RuntimeException("Error processing field", e);
			}
		}
		return value;
	}
}
