package com.zaldalia.p27.lib.util;

import android.util.Log;

import com.zaldalia.p27.lib.model.TLVModel;

import java.util.ArrayList;

/**
 * Logging, hex/char/byte conversions and the TLV reader of the reader protocol.
 */
public class DCCharUtils {
	public static boolean DEBUG = false;

	public static void showLog(String tag, String msg) {
		if (DEBUG) Log.v(tag, msg);
	}

	public static void showLogD(String tag, String msg) {
		if (DEBUG) Log.d(tag, msg);
	}

	public static void showLogI(String tag, String msg) {
		if (DEBUG) Log.i(tag, msg);
	}

	public static void showLogW(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void showLogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	/** Upper-case hex of the bytes; "" for null. */
	public static String showResult16Str(byte[] b) {
		return b == null ? "" : HexStr.bcd2Str(b);
	}

	public static byte[] hexString2ByteArray(String hex) {
		return hex == null ? null : HexStr.str2Bcd(hex);
	}

	/** Decimal digits of BCD bytes, without a leading zero nibble. */
	public static String bcd2Str(byte[] b) {
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (byte x : b) {
			sb.append((x & 0xF0) >>> 4).append(x & 0x0F);
		}
		return sb.length() > 0 && sb.charAt(0) == '0' ? sb.substring(1) : sb.toString();
	}

	public static char byte2char(byte b) {
		return (char) (b & 0xFF);
	}

	/** Each character's low byte. */
	public static byte[] StringToByteArray(String s) {
		byte[] out = new byte[s.length()];
		for (int i = 0; i < out.length; i++) out[i] = (byte) s.charAt(i);
		return out;
	}

	public static char[] ByteToCharArray(byte[] b) {
		char[] out = new char[b.length];
		for (int i = 0; i < b.length; i++) out[i] = byte2char(b[i]);
		return out;
	}

	/** True when the last character is the XOR of all characters before it. */
	public static boolean checkOutStr_XOR(String s) {
		if (s == null || s.length() < 2) return false;
		char x = 0;
		for (int i = 0; i < s.length() - 1; i++) x ^= s.charAt(i);
		return x == s.charAt(s.length() - 1);
	}

	/** A yuan amount as twelve digits of fen: "12.3" gives "000000001230". */
	public static String dealMoneyStr(String money) {
		long fen = new java.math.BigDecimal(money == null || money.length() == 0 ? "0" : money)
				.movePointRight(2).setScale(0, java.math.RoundingMode.DOWN).longValue();
		String s = String.valueOf(fen);
		while (s.length() < 12) s = "0" + s;
		return s;
	}

	/**
	 * Reads TLV items: one-byte tags, two-byte tags after 5F/9F/DF, lengths in one byte or after
	 * 81/82. Returns null when an item runs past the end.
	 */
	public static ArrayList<TLVModel> praseTLVStr(byte[] b) {
		ArrayList<TLVModel> list = new ArrayList<TLVModel>();
		int i = 0;
		while (i < b.length) {
			TLVModel m = new TLVModel();
			char tag = byte2char(b[i++]);
			m.setTag(tag);
			m.setTLen(1);
			if ((tag == 0x5F || tag == 0x9F || tag == 0xDF) && i < b.length) {
				m.setTag2(byte2char(b[i++]));
				m.setTLen(2);
			}
			if (i >= b.length) return null;
			int len = b[i++] & 0xFF;
			if (len == 0x81 && i < b.length) {
				len = b[i++] & 0xFF;
			} else if (len == 0x82 && i + 1 < b.length) {
				len = ((b[i] & 0xFF) << 8) | (b[i + 1] & 0xFF);
				i += 2;
			}
			if (i + len > b.length) return null;
			byte[] v = new byte[len];
			System.arraycopy(b, i, v, 0, len);
			i += len;
			m.setLen(len);
			m.setValue(showResult16Str(v));
			list.add(m);
		}
		return list;
	}
}
