/*
 * Decodes hexadecimal tag-length-value strings into TlvBean lists, expanding the three recognized
 * constructed tags into their children. It also encodes tag-to-value maps back into such strings.
 * decode walks the top-level elements, parseTlv handles one element and recurses, and toMap
 * flattens the result by tag.
 */
package com.seltarix.mpos.sdk.tlv;

import android.text.TextUtils;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TlvCodec {
	/**
	 * Children of a constructed element are added before the element itself. The first child is
	 * parsed here and any remaining ones through decode, whose result is not checked. Returns the
	 * parent's end offset, or 0 when the element cannot be parsed.
	 */
	private static int parseTlv(String tlv, int offset, List beans) {
		TlvBean bean = new TlvBean();
		int next = bean.parse(tlv, offset);
		if (next == 0)
			return 0;
		// 判断tlv是否要按照复合类型来处理
		if (bean.isRecombined()) {
			int consumed = TlvCodec.parseTlv(bean.getValue(), 0, beans);
			if (consumed < bean.getValue().length()) {
				TlvCodec.decode(bean.getValue().substring(consumed), beans);
			}
		}
		beans.add(bean);
		return next;
	}

	public static String readTag(String tlv, int offset) {
		String str = tlv.substring(offset, offset + 2);
		if ((ByteUtils2.bytesToInt(ByteUtils2.hexToBytes(str))&0x1f) == 0x1f) {
			str = tlv.substring(offset, offset + 4);
		}
		return str;
	}

	/**
	 * A value of up to 127 bytes takes one length byte, and 128 to 255 bytes take "81" plus one
	 * byte. Larger values take "82" followed by the length formatted with width 4. An empty or
	 * null value encodes as the tag followed by "00".
	 */
	private static String buildTlv(String tag, String value) {
		if (TextUtils.isEmpty(value)) {
			return new StringBuilder(String.valueOf(tag)).append("00").toString();
		}

		int i = value.length() / 2;
		// 长度定义
		String str = null;
		if(i>255)
		{
			str = "82"+ByteUtils2.intToHex(i,4);
		}
		else if(i>127)
		{
			str = "81"+ByteUtils2.intToHex(i,2);
		}
		else
		{
			str = ByteUtils2.intToHex(i,2);
		}
		return new StringBuilder(String.valueOf(tag))
				.append(str)
				.append(value).toString();
	}

	public static String encodeMap(Map map) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
			String tag = (String) entry.getKey();
			String value = (String) entry.getValue();

			String str;
			if (TextUtils.isEmpty(value)) {
				str = new StringBuilder(String.valueOf(tag)).append("00").toString();
				sb.append(str);
				continue;
			}
			int i = value.length() / 2;
			// 长度定义
			if(i>255)
			{
				str = "82"+ByteUtils2.intToHex(i,4);
			}
			else if(i>127)
			{
				str = "81"+ByteUtils2.intToHex(i,2);
			}
			else
			{
				str = ByteUtils2.intToHex(i,2);
			}
			str = new StringBuilder(String.valueOf(tag))
					.append(str)
					.append(value).toString();
			sb.append(str);
		}
		// The whole result is uppercased, values included.
		return sb.toString().toUpperCase();
	}

	/**
	 * Parents and children end up side by side, and a later element with the same tag overwrites
	 * an earlier one. Returns null when decode fails.
	 */
	private static HashMap toMap(String tlv) {
		List list = new ArrayList();
		if (!TlvCodec.decode(tlv, list)) {
			return null;
		}

		HashMap map = new HashMap();
		for (TlvBean bean : (List<TlvBean>) list) {
			map.put(bean.getTag(), bean.getValue());
		}
		return map;
	}

	//tlv解码，将有嵌套的tlv也解码
	public static boolean decode(String tlv, List beans) {
		if (tlv == null || tlv.length() == 0) {
			return false;
		}
		try {
			// 此处去除响应码的原因是不是tlv格式
			int i = tlv.length();
			if (tlv.endsWith("9000")) {
				i -= 4;
			}
			int k = 0;
			while (k < i) {
				ArrayList list = new ArrayList();
				int j = TlvCodec.parseTlv(tlv, k, list);
				// A failed element aborts with false, but elements from earlier rounds stay in
				// beans.
				if (j == 0) {
					return false;
				}
				beans.addAll(list);
				k = j;
			}

		} catch (Exception e) {
			// An exception while parsing is printed, and decode still returns true, keeping the
			// beans added before it.
			e.printStackTrace();
		}
		return true;
	}


	private static int readValueLength(String tlv, int offset) {
		int j = offset + TlvCodec.readTag(tlv, offset).length();
		int lengthEnd = j + 2;
		int k = ByteUtils2.hexToInt(tlv.substring(j, lengthEnd));
		// Length bytes 129 and 130 announce one or two further length bytes. Any other value above
		// 128 is returned as read.
		if (k > 128) {
			if (k == 129) {
				j += 4;
			} else {
				if (k != 130) {
					return k;
				}
				j += 6;
			}
			return ByteUtils2.hexToInt(tlv.substring(lengthEnd, j));
		}
		return k;
	}

	private static String readValue(String tlv, int offset) {
		int j = offset + TlvCodec.readTag(tlv, offset).length();
		int lengthEnd = j + 2;
		int i = ByteUtils2.hexToInt(tlv.substring(j, lengthEnd));
		int valueStart;
		if (i > 128) {
			if (i == 129) {
				valueStart = lengthEnd + 2;
				i = ByteUtils2.hexToInt(tlv.substring(lengthEnd, valueStart));
			} else if (i != 130) {
				valueStart = lengthEnd;
			} else {
				valueStart = lengthEnd + 4;
				i = ByteUtils2.hexToInt(tlv.substring(lengthEnd, valueStart));
			}
		} else {
			valueStart = lengthEnd;
		}

		return tlv.substring(valueStart, (i << 1) + valueStart);
	}
}
