/*
 * Decodes hex TLV strings into lists of TlvBean items and encodes tag/value maps back into hex TLV
 * text. decode walks the string item by item through parseTlv. parseTlv uses TlvBean.parse and,
 * for recombined tags, first decodes the value as nested items, so children are listed before
 * their parent. encodeMap and buildTlv choose the short, 81 or 82 length form from the value size.
 * readTag, readValueLength and readValue read single fields at an index, using ByteUtils2 for
 * conversions.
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
	 * Returns the next index, or 0 when TlvBean.parse fails. For a recombined item, the first
	 * nested item is parsed by a recursive call and the remainder by decode, whose result is
	 * ignored; e.g. value "5A01AA9F0201BB" lists 5A, then 9F02, then the parent.
	 */
	private static int parseTlv(String paramString, int paramInt, List paramList) {
		TlvBean localTlvBean = new TlvBean();
		int next = localTlvBean.parse(paramString, paramInt);
		if (next == 0)
			return 0;
		// 判断tlv是否要按照复合类型来处理
		if (localTlvBean.isRecombined()) {
			int consumed = TlvCodec.parseTlv(localTlvBean.getValue(), 0, paramList);
			if (consumed < localTlvBean.getValue().length()) {
				TlvCodec.decode(localTlvBean.getValue().substring(consumed), paramList);
			}
		}
		paramList.add(localTlvBean);
		return next;
	}

	/**
	 * A first byte whose low five bits are all set marks a two-byte tag, so four characters are
	 * taken; e.g. "9F02…" gives "9F02", and "5A…" gives "5A".
	 */
	public static String readTag(String paramString, int paramInt) {
		String str = paramString.substring(paramInt, paramInt + 2);
		if ((ByteUtils2.bytesToInt(ByteUtils2.hexToBytes(str))&0x1f) == 0x1f) {
			str = paramString.substring(paramInt, paramInt + 4);
		}
		return str;
	}

	/**
	 * The length is the value's character count halved: up to 127 bytes take one length byte, 128
	 * to 255 take "81" and one byte, and above 255 take "82" and two bytes, formatted by
	 * ByteUtils2.intToHex with width 2 or 4. An empty or null value gives the tag followed by
	 * "00".
	 */
	private static String buildTlv(String paramString1, String paramString2) {
		if (TextUtils.isEmpty(paramString2)) {
			return new StringBuilder(String.valueOf(paramString1)).append("00").toString();
		}

		int i = paramString2.length() / 2;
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
		return new StringBuilder(String.valueOf(paramString1))
				.append(str)
				.append(paramString2).toString();
	}

	/**
	 * Applies the same length rules as buildTlv to each entry in map iteration order, and
	 * upper-cases the whole result, tags and values included.
	 */
	public static String encodeMap(Map paramMap) {
		StringBuilder localStringBuilder = new StringBuilder();
		for (Map.Entry localEntry : (Set<Map.Entry>) paramMap.entrySet()) {
			String str1 = (String) localEntry.getKey();
			String str2 = (String) localEntry.getValue();

			String str;
			if (TextUtils.isEmpty(str2)) {
				str = new StringBuilder(String.valueOf(str1)).append("00").toString();
				localStringBuilder.append(str);
				continue;
			}
			int i = str2.length() / 2;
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
			str = new StringBuilder(String.valueOf(str1))
					.append(str)
					.append(str2).toString();
			localStringBuilder.append(str);
		}
		return localStringBuilder.toString().toUpperCase();
	}

	/**
	 * Returns null when decode fails. For a tag that appears more than once, the later item in the
	 * list wins, so a recombined parent overrides a child with the same tag.
	 */
	private static HashMap toMap(String paramString) {
		List localArrayList = new ArrayList();
		if (!TlvCodec.decode(paramString, localArrayList)) {
			return null;
		}

		HashMap localHashMap = new HashMap();
		for (TlvBean localTlvBean : (List<TlvBean>) localArrayList) {
			localHashMap.put(localTlvBean.getTag(), localTlvBean.getValue());
		}
		return localHashMap;
	}

	//tlv解码，将有嵌套的tlv也解码
	public static boolean decode(String paramString, List paramList) {
		// Null or empty input returns false.
		if (paramString == null || paramString.length() == 0) {
			return false;
		}
		try {
			// 此处去除响应码的原因是不是tlv格式
			int i = paramString.length();
			if (paramString.endsWith("9000")) {
				i -= 4;
			}
			int k = 0;
			while (k < i) {
				ArrayList list = new ArrayList();
				int j = TlvCodec.parseTlv(paramString, k, list);
				// A failed item returns false, but items added in earlier rounds stay in
				// paramList.
				if (j == 0) {
					return false;
				}
				paramList.addAll(list);
				k = j;
			}

		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return true;
	}


	/**
	 * Long forms 0x81 and 0x82 read one or two following bytes; 0x80 itself and any byte above
	 * 0x82 are returned as they stand. E.g. header "9F0281C8" gives 200.
	 */
	private static int readValueLength(String paramString, int paramInt) {
		int j = paramInt + TlvCodec.readTag(paramString, paramInt).length();
		int lengthEnd = j + 2;
		int k = ByteUtils2.hexToInt(paramString.substring(j, lengthEnd));
		if (k > 128) {
			if (k == 129) {
				j += 4;
			} else {
				if (k != 130) {
					return k;
				}
				j += 6;
			}
			return ByteUtils2.hexToInt(paramString.substring(lengthEnd, j));
		}
		return k;
	}

	/**
	 * Uses the same length rules as readValueLength, then takes 2 × length characters from the
	 * value start; for a length byte above 0x82, that byte itself is used as the count.
	 */
	private static String readValue(String paramString, int paramInt) {
		int j = paramInt + TlvCodec.readTag(paramString, paramInt).length();
		int lengthEnd = j + 2;
		int i = ByteUtils2.hexToInt(paramString.substring(j, lengthEnd));
		int valueStart;
		if (i > 128) {
			if (i == 129) {
				valueStart = lengthEnd + 2;
				i = ByteUtils2.hexToInt(paramString.substring(lengthEnd, valueStart));
			} else if (i != 130) {
				valueStart = lengthEnd;
			} else {
				valueStart = lengthEnd + 4;
				i = ByteUtils2.hexToInt(paramString.substring(lengthEnd, valueStart));
			}
		} else {
			valueStart = lengthEnd;
		}

		return paramString.substring(valueStart, (i << 1) + valueStart);
	}
}
