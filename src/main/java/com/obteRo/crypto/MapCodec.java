package com.obteRo.crypto;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * TLV codec between bytes and a map of upper-case hex tag to hex value: a tag is two bytes when its
 * first byte ends in 11111 (9F.., DF.., 5F..), one otherwise; lengths above 127 use 81/82. Entries
 * whose value is null are left out when encoding.
 */
public class MapCodec {

	public static byte[] encodeTlv(Map<String, String> map) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : map.entrySet()) {
			if (e.getValue() == null) continue;
			byte[] tag = HexUtil.hexToBytes(e.getKey());
			byte[] value = HexUtil.hexToBytes(e.getValue());
			out.write(tag, 0, tag.length);
			int len = value.length;
			if (len > 0xFF) {
				out.write(0x82);
				out.write(len >> 8);
				out.write(len & 0xFF);
			} else if (len > 0x7F) {
				out.write(0x81);
				out.write(len);
			} else {
				out.write(len);
			}
			out.write(value, 0, len);
		}
		return out.toByteArray();
	}

	public static Map<String, String> decodeTlv(byte[] data) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (data == null) return map;
		int i = 0;
		while (i < data.length) {
			int start = i;
			if ((data[i++] & 0x1F) == 0x1F) {
				i++;
			}
			String tag = HexUtil.bytesToHex(copy(data, start, i - start));
			if (i >= data.length) break;
			int len = data[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				len = 0;
				for (int k = 0; k < n; k++) len = (len << 8) | (data[i++] & 0xFF);
			}
			if (i + len > data.length) break;
			map.put(tag, HexUtil.bytesToHex(copy(data, i, len)));
			i += len;
		}
		return map;
	}

	public static Map<String, String> decodeTlvHex(String hex) {
		return decodeTlv(HexUtil.hexToBytes(hex));
	}

	private static byte[] copy(byte[] src, int from, int len) {
		byte[] out = new byte[len];
		System.arraycopy(src, from, out, 0, len);
		return out;
	}
}
