package com.seltarix.mpos.sdk.tlv;

import android.text.TextUtils;

import com.seltarix.mpos.sdk.logging.Logger2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TlvUtil {
	private static final String logTag = "TlvUtil";

	private static byte hexDigitValue(char paramChar) {
		return (byte) "0123456789ABCDEF".indexOf(paramChar);
	}

	/**
	 * Returns the offset of the first element whose tag matches paramString2, or -1. A non-empty
	 * paramString3 means the search starts inside the outer element at offset 0.
	 */
	public static int findTag(String paramString1, String paramString2,
			String paramString3) {
		int i = 0;
		if (paramString3.length() != 0) {
			skipTlv(paramString1, 0);
			int tagLength = readTag(paramString1, 0).length();
			int k = readTag(paramString1, 0).length() + 0;
			int m = k + 2;
			int n = ByteUtils2.hexToInt(paramString1.substring(k, m));
			if (n > 128) {
				if (n == 129) {
					k += 4;
					n = ByteUtils2.hexToInt(paramString1.substring(m, k));
				} else if (n == 130) {
					k += 6;
					n = ByteUtils2.hexToInt(paramString1.substring(m, k));
				}
			}
			// start searching behind the header of the outer tag
			i = Math.max(k, m);
		}
		for (;;) {
			if (i >= paramString1.length())
				return -1;
			paramString3 = readTag(paramString1, i);
			if (paramString2.equalsIgnoreCase(paramString3))
				return i;
			i = skipTlv(paramString1, i);
		}

	}

	public static String getValueAt(String paramString, int paramInt) {
		if (paramInt < 0)
			return "";
		int k = paramInt + readTag(paramString, paramInt).length();
		int m = k + 2;
		int i = ByteUtils2.hexToInt(paramString.substring(k, m));
		int n;
		if (i > 128) {
			if (i == 129) {
				n = m + 2;
				i = ByteUtils2.hexToInt(paramString.substring(m, n));
			} else if (i != 130) {
				n = m;
			} else {
				n = m + 4;
				i = ByteUtils2.hexToInt(paramString.substring(m, n));
			}
		} else {
			n = m;
		}
		return paramString.substring(n, (i << 1) + n);
	}

	public static String encodeTlv(String paramString1, String paramString2) {
		if (TextUtils.isEmpty(paramString2)) {
			return new StringBuilder(String.valueOf(paramString1)).append("00").toString();
		}

		int i = paramString2.length() / 2;
		String str = null;

		// Exactly 255 bytes uses the 0x82 form here, not 0x81.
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
		return new StringBuilder(String.valueOf(paramString1))
				.append(str)
				.append(paramString2).toString();
	}

	private static String getMapValue(HashMap paramHashMap, String paramString) {
		return (String) paramHashMap.get(paramString);
	}

	private static String bytesToHexString(byte[] paramArrayOfByte) {
		int i = 0;
		char[] arrayOfChar = "0123456789abcdef".toCharArray();
		byte[] arrayOfByte = new byte[paramArrayOfByte.length * 2];
		StringBuffer localStringBuffer = new StringBuffer();
		int k = paramArrayOfByte.length;
		while (i < k) {
			int j = i << 1;
			arrayOfByte[j] = (byte) (paramArrayOfByte[i] >> 4 & 0xF);
			arrayOfByte[(j + 1)] = (byte) (paramArrayOfByte[i] & 0xF);

			localStringBuffer.append(arrayOfChar[arrayOfByte[j]]);
			localStringBuffer.append(arrayOfChar[arrayOfByte[(j + 1)]]);
			i += 1;
		}
		return localStringBuffer.toString().toUpperCase();
	}

	private static HashMap mergeTlvStrings(String[] paramArrayOfString) {
		HashMap localHashMap = new HashMap();
		new HashMap();
		for (int i = 0; i < paramArrayOfString.length; i++) {
			// An empty entry stops merging, so later strings are ignored; later tags overwrite
			// earlier ones.
			if (paramArrayOfString[i] == null || paramArrayOfString[i].length() == 0)
				return localHashMap;
			localHashMap.putAll(parseTlvMap(paramArrayOfString[i], 0));
		}
		return localHashMap;
	}

	private static byte[] hexToBytes(String paramString) {
		paramString = paramString.toUpperCase();
		byte[] arrayOfByte = new byte[paramString.length() / 2];
		char[] arrayOfChar = paramString.toCharArray();
		int i = 0;
		while (i < arrayOfByte.length) {
			int k = i << 1;
			// Characters outside 0-9 and A-F give -1 from indexOf and corrupt the byte.
			int j = (byte) "0123456789ABCDEF".indexOf(arrayOfChar[k]) << 4;
			k = (byte) "0123456789ABCDEF".indexOf(arrayOfChar[(k + 1)]);
			arrayOfByte[i] = (byte) (k | j);
			i += 1;
		}
		return arrayOfByte;
	}

	private static byte[] mapToTlvBytes(Map map) {
		StringBuffer localStringBuffer = new StringBuffer();
		for (Map.Entry localEntry : (Set<Map.Entry>) map.entrySet()) {
			String tag = (String) localEntry.getKey();
			String value = (String) localEntry.getValue();
			Logger2.debug(logTag, "=== mapToTlv key = " + tag + "   value = " + value);
			localStringBuffer.append(encodeTlv(tag, value));
		}
		Logger2.debug(logTag, "=== mapToTlv()  sb.toString()= "
				+ localStringBuffer.toString());
		return ByteUtils2.hexToBytes(localStringBuffer.toString());
	}

	private static String prependLength(String data) {
		StringBuilder localStringBuilder = new StringBuilder();

		// Prefixes the byte count as four hex characters, e.g. 3 bytes gives "0003".
		localStringBuilder.append(ByteUtils2
				.intToHex(data.length() / 2, 4));
		localStringBuilder.append(data);
		return localStringBuilder.toString();
	}

	private static String readTag(String paramString, int paramInt) {
		String str = paramString.substring(paramInt, paramInt + 2);
		if ((ByteUtils2.bytesToInt(ByteUtils2.hexToBytes(str))&0x1f) == 0x1f) {
			str = paramString.substring(paramInt, paramInt + 4);
		}
		return str;
	}

	private static int readLength(String paramString, int paramInt) {
		// The header is always read from offset 0; the paramInt argument is not used.
		int j = readTag(paramString, 0).length() + 0;
		int k = j + 2;
		int i = ByteUtils2.hexToInt(paramString.substring(j, k));
		if (i > 128) {
			if (i == 129) {
				j += 4;
			} else {
				if (i != 130) {
					return i;
				}
				j += 6;
			}
			return ByteUtils2.hexToInt(paramString.substring(k, j));
		}
		return i;
	}

	private static HashMap parseTlvMap(String paramString, int paramInt) {
		HashMap localHashMap = new HashMap();
		// Stops when fewer than 4 hex characters remain; a zero length ends the map early.
		while (paramInt <= paramString.length() - 4) {
			String str = readTag(paramString, paramInt);
			int j = paramInt + str.length();
			int k = j + 2;
			int i = ByteUtils2.hexToInt(paramString.substring(j, k));
			if (i == 0) {
				return localHashMap;
			}
			int i1;
			if (i > 128) {
				if (i == 129) {
					i1 = k + 2;
					i = ByteUtils2.hexToInt(paramString.substring(k, i1));
				} else if (i != 130) {
					i1 = k;
				} else {
					i1 = k + 4;
					i = ByteUtils2.hexToInt(paramString.substring(k, i1));
				}
			} else {
				i1 = k;
			}
			paramInt = (i << 1) + i1;
			localHashMap.put(str, paramString.substring(i1, paramInt));
		}
		return localHashMap;
	}

	private static int skipTlv(String paramString, int paramInt) {
		// 获得TAG
		String str = readTag(paramString, paramInt);
		int k = paramInt + str.length();
		// 获得length
		int j = k + 2;
		int i = ByteUtils2.hexToInt(paramString.substring(k, j));
		if (i > 128) {
			if (i == 129) {
				k += 4;
				i = ByteUtils2.hexToInt(paramString.substring(j, k));
			} else if (i == 130) {
				k += 6;
				i = ByteUtils2.hexToInt(paramString.substring(j, k));
			}
		} else {
			k = j;
		}
		// Example: "5A0412345678" at 0 returns 12.
		return k + (i << 1);
	}

	private static String readTlvElement(String paramString, int paramInt) {
		int i = skipTlv(paramString, paramInt);
		return paramString.substring(paramInt, i);
	}
}
