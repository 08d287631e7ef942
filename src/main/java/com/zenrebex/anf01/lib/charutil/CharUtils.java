/*
 * Static helpers for turning strings, chars, bytes and hex text into one another, for building and
 * checking single-character check codes (Luhn-style, additive, two's-complement LRC, XOR), for
 * parsing TLV bytes into ParamConfig records, for deriving a MAC over padded 8-byte blocks, and
 * for checking formats and Android network state. The logging wrappers print only when
 * Config.DEBUG is set, and parseTlv and computeMac report each step through logDebugTagged, using
 * bytesToHex to show byte values. Each method works only on its arguments and locals; the one
 * shared field is the constant TAG, so calls may come in any order.
 */
package com.zenrebex.anf01.lib.charutil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.zenrebex.anf01.lib.model.ParamConfig;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @ClassName: CharUtils
 * @Description: 高级字符(串)方法类
 * 
 */
public final class CharUtils {
	/**
	 * Tag for the debug output of parseTlv and computeMac; one error in parseTlv passes the same
	 * text as a literal.
	 */
	private final static String TAG = "AFCharUtils";

	// 测试用LOG信息方法
	public static void logDebug(String tag, String msg) {

		// Every log wrapper checks Config.DEBUG first, but the caller has already built the
		// message string before the call, so that cost is paid even when nothing is printed.
		if (Config.DEBUG) {
			Log.d(tag, msg);
		}
	}

	/**
	 * Same body as logDebug; parseTlv and computeMac send their step-by-step traces through this
	 * wrapper.
	 */
	public static void logDebugTagged(String tag, String msg) {
		if (Config.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void logInfo(String tag, String msg) {
		if (Config.DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void logWarn(String tag, String msg) {
		if (Config.DEBUG) {
			Log.w(tag, msg);
		}
	}

	public static void logError(String tag, String msg) {

		if (Config.DEBUG) {
			Log.e(tag, msg);
		}
	}

	private static void logVerbose(String tag, String msg) {
		if (Config.DEBUG) {
			Log.v(tag, msg);
		}
	}

	/**
	 * A null string gives an empty array instead of throwing, so callers can loop over the result
	 * without a null check.
	 */
	private static char[] toCharArrayOrEmpty(String str) {
		if (str == null) {
			return new char[] {};
		}
		return str.toCharArray();
	}

	/**
	 * @MethodName: toBytes
	 * @Description: 将字符串转换为字节数组
	 */
	public static byte[] toBytes(String str) {
		// Keeps only the low 8 bits of each char, so this is not a charset encoding: 'A' (0x41)
		// becomes 0x41, but U+4E2D becomes 0x2D. A null string throws NullPointerException.
		int stringLength = str.length();

		byte[] buffer = new byte[stringLength];

		for (int i = 0; i < stringLength; i++) {
			buffer[i] = (byte) str.charAt(i);
		}

		return buffer;
	}

	/**
	 * @MethodName: toChars
	 * @Description: 字节数组转换为字符(Char)数组
	 */
	public static char[] toChars(byte[] b) {
		// Reverses toBytes for one-byte chars. The mask on the next lines is needed because
		// casting a negative byte sign-extends: byte -1 becomes char 0xFFFF, and the mask turns it
		// into 0x00FF.
		int stringLength = b.length;
		char[] buffer = new char[stringLength];
		for (int i = 0; i < stringLength; i++) {
			char tmp = (char) b[i];
			tmp = (char) (tmp & 0x00ff);
			buffer[i] = tmp;
		}
		return buffer;
	}

	/**
	 * @MethodName: hexToBytes
	 * @Description: Hex字符串转换为byte[]
	 */
	public static byte[] hexToBytes(String hexString) {
		// Odd-length input gives null here; parseHexBytes left-pads it instead. Each pair is read
		// in base 16 in either case, so "FF" gives 255, which the cast stores as (byte) -1. A
		// non-hex pair throws NumberFormatException.
		int stringLength = hexString.length();
		if (stringLength % 2 != 0) {
			return null;
		}

		byte[] buffer = new byte[stringLength / 2];
		String br = "";
		for (int i = 0; i < stringLength; i += 2) {
			br = hexString.substring(i, i + 2);
			buffer[i / 2] = (byte) Integer.parseInt(br, 16);
		}

		return buffer;
	}

	/**
	 * @MethodName: bytesToHex
	 * @Description: byte[]转换为Hex字符串
	 */
	public static String bytesToHex(byte[] buffer) {

		// Null gives an empty string, not an exception.
		if (buffer == null) {
			return "";
		}

		String hexString = "";
		String tmp = "";
		for (byte b : buffer) {
			// For a negative byte, Integer.toHexString works on the sign-extended int, so -1 gives
			// "ffffffff" and only the last two digits are kept. A single digit such as "5" is
			// padded to "05", so every byte gives exactly two uppercase digits.
			tmp = Integer.toHexString(b);
			int hexLen = tmp.length();
			if (hexLen > 2) {
				tmp = tmp.substring(hexLen - 2).toUpperCase();
			} else {
				if (hexLen == 1) {
					tmp = "0" + tmp.toUpperCase();
				} else {
					tmp = tmp.toUpperCase();
				}
			}
			hexString += tmp;
		}
		return hexString;
	}

	/**
	 * @MethodName: bytesToSpacedHex
	 * @Description: byte[]转换为16进制字符串（用空格分开）
	 */
	private static String bytesToSpacedHex(byte[] buffer) {

		// Gives lowercase digits with no zero padding, and puts a space after every entry,
		// including the last: {0x05, (byte) 0xAB} gives "5 ab ". A null buffer throws.
		String hexString = "";
		String tmp = "";
		for (byte b : buffer) {
			tmp = Integer.toHexString(b);
			int hexLen = tmp.length();
			if (hexLen > 2) {
				tmp = "" + tmp.substring(hexLen - 2);
			} else {
				if (hexLen == 1) {
					tmp = "" + tmp;
				} else {
					tmp = "" + tmp;
				}
			}
			hexString += (tmp + " ");
		}
		return hexString;
	}

	/**
	 * @MethodName: appendLuhnCheckDigit
	 * @Description: 增加Luhn校验码，返回增加校验码后的字符串
	 */
	private static String appendLuhnCheckDigit(String Source) {
		// Adds up the char codes, not the digit values, and doubles the chars at even indexes
		// counted from the left with no digit folding. For "12": '1' is 49*2 = 98, '2' is 50, the
		// sum is 148, the check is (10 - 8) % 10 = 2, and the result is "122". Any exception, such
		// as a null argument, gives "ERROR".
		try {
			int i = 0;
			int tmpint = 0; // 校验码
			int temp = 0; // 临时字符
			String luhnCheckDigit = "";
			int strLen = Source.length();
			char str[] = Source.toCharArray();
			// 从左往右累加，偶数下标位乘2
			for (i = 0; i < strLen; i++) {
				temp = i % 2 == 0 ? (int) str[i] * 2 : (int) str[i];
				tmpint += temp;
			}
			// 计算校验位
			tmpint = (10 - tmpint % 10) % 10;
			luhnCheckDigit = Source + tmpint;
			return luhnCheckDigit;
		} catch (Exception e) {
			return "ERROR";
		}
	}

	/**
	 * @MethodName: stripLuhnCheckDigit
	 * @Description: 去除N位数字串中的Luhn校验码
	 */
	private static String stripLuhnCheckDigit(String Source) {
		try {
			int i = 0;
			int tmpint = 0; // 累加和
			int temp = 0; // 临时字符
			String luhnCheckDigit = "";
			int strLen = Source.length();
			char str[] = null;

			// The last char must be a decimal digit. A non-digit throws NumberFormatException and
			// an empty string throws StringIndexOutOfBoundsException, and both end in "ERROR".
			int checkDigit = Integer.parseInt(Source.substring(strLen - 1, strLen)); // 校验码
			Source = Source.substring(0, strLen - 1);
			str = Source.toCharArray();

			// Uses the same weighting as appendLuhnCheckDigit over the strLen - 1 body chars, so
			// "122" checks its body "12" (sum 148, check 2) and passes.
			for (i = 0; i < strLen - 1; i++) { // 从左往右累加，偶数下标位乘2
				temp = i % 2 == 0 ? (int) str[i] * 2 : (int) str[i];
				tmpint += temp;
			}
			// 比较校验位
			if (checkDigit == (10 - tmpint % 10) % 10) {
				// Source has already been cut to strLen - 1 chars, so this substring returns the
				// whole body: "122" gives "12".
				luhnCheckDigit = Source.substring(0, strLen - 1);
			} else {
				return "ERROR";
			}
			return luhnCheckDigit;
		} catch (Exception e) {
			return "ERROR";
		}
	}

	/**
	 * @MethodName: appendChecksum
	 * @Description: 增加checksum校验码，将该校验码与原字符串相连返回后的字符串
	 */
	private static String appendChecksum(String Source) {
		// Sums the char codes. A sum below 16 gives one hex digit and is appended directly as a
		// char; an empty string gives sum 0 and appends char 0.
		try {
			int i = 0;
			int tmpint = 0; // 校验码
			String CheckDigit = "";
			int strLen = Source.length();
			char str[] = Source.toCharArray();
			for (i = 0; i < strLen; i++) {
				tmpint += (int) str[i];
			}
			String hexStr = Integer.toHexString(tmpint);
			int hexStrLen = hexStr.length();
			if (hexStrLen < 2) {
				CheckDigit = Source + (char) tmpint;
			} else {
				// Integer.decode reads the last two hex digits as a decimal number because they
				// carry no 0x prefix. "AB" sums to 131 = 0x83, "83" decodes as 83, and char 'S' is
				// appended. A pair with a-f in it, such as "4f", throws and gives "ERROR".
				hexStr = hexStr.substring(hexStrLen - 2);
				CheckDigit = Source + (char) Integer.decode("" + hexStr).intValue();
			}
			return CheckDigit;
		} catch (Exception e) {
			return "ERROR";
		}
	}

	/**
	 * @MethodName: verifyChecksum
	 * @Description: 将待校验的包含checksum的字符串进行校验，若正确则将其校验码之前的原字符返回，否则返回“ERROR”
	 */
	private static String verifyChecksum(String Source) {
		try {
			int i = 0;
			int tmpint = 0; // 校验码
			int strLen = Source.length();
			// Recomputes the check exactly as appendChecksum does over all but the last char, so
			// strings built by that method pass here and return their body.
			if (strLen < 3) { // N位数据加checksum 则至少为3位
				return "ERROR";
			}
			String CheckSum = Source.substring(strLen - 1, strLen);
			Source = Source.substring(0, strLen - 1);
			char str[] = Source.toCharArray();

			for (i = 0; i < strLen - 1; i++) {
				tmpint += (int) str[i];
			}
			String hexStr = Integer.toHexString(tmpint);
			int hexStrLen = hexStr.length();
			if (hexStrLen < 2) {
				if (CheckSum.charAt(0) == tmpint) {
					return Source;
				} else {
					return "ERROR";
				}
			} else {
				hexStr = hexStr.substring(hexStrLen - 2);
				if (CheckSum.charAt(0) == Integer.decode("" + hexStr).intValue()) {
					return Source;
				} else {
					return "ERROR";
				}
			}
		} catch (Exception e) {
			return "ERROR";
		}
	}

	/**
	 * @MethodName: computeLrc
	 * @Description: 计算一字符串的校验码，使用取反加1的方式来实现。
	 */
	private static char computeLrc(String auth_source) {
		// Nothing is caught here, so a NumberFormatException from decode (for example a sum whose
		// hex form is "ff") reaches the caller, unlike appendChecksum, which returns "ERROR".
		int i = 0;
		int tmpint = 0; // 校验码
		int strLen = auth_source.length();
		char str[] = auth_source.toCharArray();

		for (i = 0; i < strLen; i++) { // 和
			tmpint += str[i];
		}

		String hexStr = Integer.toHexString(tmpint);
		int hexStrLen = hexStr.length();
		// This is the same decimal reading of the hex digits as in appendChecksum. "A" sums to 65
		// = 0x41, "41" decodes as 41, and the next steps give 255 - 41 + 1 = 215.
		tmpint = (char) Integer.decode("" + (hexStrLen > 2 ? hexStr.substring(hexStrLen - 2) : hexStr)).intValue(); // 取和的低8位（一个字节）

		tmpint = (char) (255 - tmpint); // 取反
		tmpint = (char) (tmpint + 1); // 加1
		// The mask keeps the value in one byte: with a decoded 0, 255 - 0 + 1 = 256 becomes 0.
		tmpint = (char) (tmpint & 0x00ff);
		return (char) tmpint;
	}

	/**
	 * @MethodName: verifyLrc
	 * @Description: 校验末位为取反加1校验码的字符串，正确返回true，否则返回false
	 */
	private static boolean verifyLrc(String auth_source) {
		// Mirrors computeLrc over all chars but the last and compares the result with the last
		// char. Fewer than 3 chars gives false, and a decode failure propagates.
		int i = 0;
		int tmpint = 0; // 校验码
		int strLen = auth_source.length();
		if (strLen < 3) { // N位数据加checksum 则至少为3位
			return false;
		}
		String lrc = auth_source.substring(strLen - 1, strLen);
		auth_source = auth_source.substring(0, strLen - 1);
		char str[] = auth_source.toCharArray();

		for (i = 0; i < strLen - 1; i++) {
			tmpint += str[i];
		}

		String hexStr = Integer.toHexString(tmpint);
		int hexStrLen = hexStr.length();
		tmpint = (char) Integer.decode("" + (hexStrLen > 2 ? hexStr.substring(hexStrLen - 2) : hexStr)).intValue(); // 取和的低8位（一个字节）

		tmpint = (char) (255 - tmpint); // 取反
		tmpint = (char) (tmpint + 1); // 加1
		tmpint = (char) (tmpint & 0x00ff);
		if (lrc.charAt(0) == (char) tmpint) {
			return true;
		}
		return false;
	}

	/**
	 * @MethodName: xorChecksum
	 * @Description: 计算任意一个字节数组的校验码(异或)
	 */
	public static char xorChecksum(byte[] b) {
		// Masks each byte to 0..255 before the XOR, so the result stays within one byte. An empty
		// array gives 0 and a null one throws.
		char checksum = 0;

		for (byte tmp : b) {
			checksum ^= (char) (tmp & 0x00ff);
		}

		return checksum;
	}

	/**
	 * @MethodName: verifyXorChecksum
	 * @Description: 校验存在checksum校验码的任意一个字符串（检验码为最后一 个字符）
	 */
	public static boolean verifyXorChecksum(String Source) {

		// XORs the full 16-bit char values with no mask. The body "AB" needs check char 0x41 ^
		// 0x42 = 0x03 for this to return true.
		int strLen = Source.length();
		if (strLen < 3) { // N位数据加checksum 则至少为3位
			return false;
		}
		String checknum = Source.substring(strLen - 1, strLen);
		Source = Source.substring(0, strLen - 1);
		char str[] = Source.toCharArray();
		char checksum = 0;
		for (int i = 0; i < strLen - 1; i++) {
			checksum ^= str[i];
		}

		if (checknum.charAt(0) == checksum) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @MethodName: isDigits
	 * @Description: 判断字符串是否数字字符，如果包含任何非0-9的其他字符则返回false
	 */
	private static boolean isDigits(String str) {
		// Tests one char at a time against the negated class, and an empty string gives true. The
		// pattern is compiled again on every call.
		Pattern p = Pattern.compile("[^0-9]");
		char[] charArray = str.toCharArray();
		for (char c : charArray) {
			Matcher m = p.matcher("" + c);
			if (m.find())
				return false;
		}
		return true;
	}

	/**
	 * @MethodName: isDigitsOrDot
	 * @Description: 判断字符串是否数字或者是小数点
	 */
	private static boolean isDigitsOrDot(String str) {
		// The dot may appear any number of times anywhere, so "1..2" gives true.
		Pattern p = Pattern.compile("[^0-9.]");
		char[] charArray = str.toCharArray();
		for (char c : charArray) {
			Matcher m = p.matcher("" + c);
			if (m.find())
				return false;
		}
		return true;
	}

	/**
	 * @MethodName: isEmptyChars
	 * @Description: 判断字符串中是否没有字符匹配该模式
	 */
	private static boolean isEmptyChars(String Source) {
		Pattern p = Pattern.compile("");
		char[] charArray = Source.toCharArray();
		for (char c : charArray) {
			Matcher m = p.matcher("" + c);
			if (m.find())
				return false;
		}
		return true;
	}

	/**
	 * @MethodName: isBlankChars
	 * @Description: 判断字符串中是否没有字符匹配该模式
	 */
	private static boolean isBlankChars(String Source) {
		Pattern p = Pattern.compile("");
		char[] charArray = Source.toCharArray();
		for (char c : charArray) {
			Matcher m = p.matcher("" + c);
			if (m.find())
				return false;
		}
		return true;
	}

	/**
	 * @MethodName: hasConnectedNetwork
	 * @Description: 测试网络连接是否可用
	 */
	private static boolean hasConnectedNetwork(Context context) {
		// Needs both isConnected() and the CONNECTED state. Any exception is logged at verbose
		// level through Log directly, so it shows even when Config.DEBUG is off, and the method
		// then gives false.
		boolean result = false;

		try {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (mConnectivityManager != null) {

				NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();

				if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
					if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
						result = true;
					}
				}
			}
		} catch (Exception ex) {
			Log.v("error", ex.toString());
		}
		return result;
	}


	/**
	 * @MethodName: joinSortedEntries
	 * @Description: 按参数Map中的key行升序排序，并由tlv的值依次连接组成一个连续字符串
	 */
	@SuppressWarnings("unused")
	private static String joinSortedEntries(Map<Integer, String> map) {

		// A null map gives an empty string. The keys are sorted ascending by pairwise exchange and
		// each key with its value goes to TlvUtils.encode, so keys {3, 1, 2} are encoded in the
		// order 1, 2, 3 and joined.
		String Source = "";
		if (map == null) {
			return Source;
		}

		Set<Integer> s = map.keySet();
		Integer[] tmp = new Integer[s.size()];

		// 排序方法实现
		s.toArray(tmp);
		int tmpLen = tmp.length;
		for (int i = 0; i < tmpLen - 1; i++) {
			for (int j = i + 1; j < tmpLen; j++) {
				if (tmp[i] > tmp[j]) {
					int swap = tmp[i];
					tmp[i] = tmp[j];
					tmp[j] = swap;
				}
			}
		}

		for (int hKey : tmp) {

			Source += TlvUtils.encode(hKey, map.get(hKey));
		}

		return Source;
	}

	/**
	 * @MethodName: hasBluetoothLeScan
	 * @Description: 判断手机是否支持蓝牙4.0
	 */
	private static boolean hasBluetoothLeScan() {
		// Class.forName either returns the class or throws, so finding the nested LeScanCallback
		// class gives true, and its absence gives ClassNotFoundException, which is printed, then
		// false.
		try {
			Class<?> tmpCls = Class.forName("android.bluetooth.BluetoothAdapter$LeScanCallback");
			if (!(tmpCls == null)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * @MethodName: reverseBytes
	 * @Description: 将源字节数组反序成目标字节数组
	 */
	private static byte[] reverseBytes(byte[] source) {

		// Returns a new array and leaves the source unchanged: {1, 2, 3} gives {3, 2, 1}. Null
		// throws.
		byte[] dest = new byte[source.length];
		int destLen = dest.length;
		for (int i = 0; i < destLen; i++) {

			dest[destLen - i - 1] = source[i];
		}

		return dest;
	}

	/**
	 * @MethodName: bytesToHexRange
	 * @Description: 从start起逐个格式化end个字节并连接成字符串
	 */
	private static String bytesToHexRange(byte[] bytes, int start, int end) {

		// The third parameter works as a count, not an end index: the loop visits indexes start to
		// start + end - 1 and throws if those run past the array.
		StringBuilder ret = new StringBuilder(bytes.length << 1);
		for (int i = start; i < start + end; i++) {
			ret.append(String.format("", bytes[i]).toUpperCase());
		}
		return ret.toString();
	}

	/**
	 * @MethodName: parseTlv
	 * @Description: 解析返回数据域的TLV结构
	 */
	public static ArrayList<ParamConfig> parseTlv(byte[] source) {

		// Reads tag, length and value records until the input runs out, and makes a ParamConfig
		// for each one, holding the version, the first tag byte, subTag, the length and the value
		// as uppercase hex. A truncated record gives null, either through the explicit checks or
		// through the caught ArrayIndexOutOfBoundsException. An empty array gives an empty list.
		try {
			ArrayList<ParamConfig> tlvList = new ArrayList<ParamConfig>();
			int byteLength = source.length;
			int curIndex = 0;
			int cTag = 0;
			// 二级TAG的第二字节，未出现新的二级TAG时保留上一次的值
			char subTag = 0;
			while (curIndex < byteLength) {
				int version = 1;
				// 获取标签
				cTag = (char) source[curIndex];
				cTag = (char) (cTag & (char) 0xff);
				curIndex += 1;

				// A first byte of 0x5F, 0x9F or 0xDF marks a two-byte tag. For example, 9F 02 01
				// 07 gives version 2, prefix 0x9F, suffix 0x02, length 1 and label "07".
				if (cTag == 0x5F || cTag == 0x9f || cTag == 0xdf) {// 二级TAG
					subTag = (char) source[curIndex];
					subTag = (char) (subTag & (char) 0xff);
					curIndex += 1;
					version = 2;
				}

				// Makes sure a length byte is there before it is read.
				if (curIndex >= byteLength) {
					logError("AFCharUtils", "strLen::" + byteLength + ">>>curIndex::" + curIndex);
					return null;
				}

				// 获取内容长度
				int cLen = (char) source[curIndex];
				cLen = (char) (cLen & (char) 0xff);
				curIndex += 1;

				// 0x81 means the length is in the next byte, and 0x82 means it is in the next two
				// bytes, big-endian: 82 01 2C gives 0x012C = 300. Any other value, including those
				// from 0x83 up, is used as the length itself.
				if (cLen == 0x81) {

					cLen = (char) source[curIndex];
					cLen = (char) (cLen & (char) 0xff);
					curIndex += 1;
				} else if (cLen == 0x82) {

					int highLen = (char) source[curIndex];
					highLen = (char) (highLen & (char) 0xff);
					curIndex += 1;

					cLen = (char) source[curIndex];
					cLen = (char) (cLen & (char) 0xff);
					cLen += highLen << 8;
					curIndex += 1;
				}

				// 获取内容
				logDebugTagged(TAG, "" + Integer.toHexString(cTag) + cLen);
				// The index moves past the value before the bounds check, so curIndex - cLen is
				// where the value starts. A zero length gives the label "".
				curIndex += cLen;
				// 判断是否越界
				if (curIndex > byteLength) {
					logError(TAG, "strLen::" + byteLength + ">>>curIndex::" + (curIndex - cLen) + ">>>len::" + cLen);
					return null;
				}
				byte[] vTemp = new byte[cLen];
				System.arraycopy(source, curIndex - cLen, vTemp, 0, cLen);

				String value = bytesToHex(vTemp);

				logDebugTagged(TAG, value);

				ParamConfig param = new ParamConfig();

				param.setVersion(version);
				param.setPrefix((char) cTag);
				param.setSuffix(subTag);
				param.setLength(cLen);
				param.setLabel(value);

				tlvList.add(param);

			}
			return tlvList;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * @MethodName: computeMac
	 * @Description: 计算MAC域的值。数据补齐8字节整数倍（不足补零），经异或与两次加密得到
	 */
	private static String computeMac(String strData) {

		// 补齐8字节整数倍
		int strLen = strData.length();
		// Pads with char 0 up to a multiple of 8: length 13 gets 3 pad chars to reach 16, and
		// length 16 computes 8, which the next line turns into 0.
		int fillLen = 8 - strLen % 8;
		fillLen = fillLen == 8 ? 0 : fillLen;

		for (int i = 0; i < fillLen; i++) {
			strData += (char) 0;
		}

		// 补齐8字节整数倍
		logDebugTagged(TAG, "补足8字节整数倍后的字符串::" + bytesToHex(toBytes(strData)));

		strLen = strData.length();
		List<String> list = new ArrayList<String>();

		for (int i = 0; i < strLen; i += 8) {
			list.add(strData.substring(i, i + 8));
		}

		// 进行异或运算
		int len = list.size();
		byte[] bytesValue = new byte[8];
		for (int i = 0; i < len; i++) {

			for (int j = 0; j < 8; j++) {
				// The compound ^= keeps only the low 8 bits of each char, and every 8-char block
				// is folded into the same 8 bytes. An empty input leaves them all zero.
				bytesValue[j] ^= list.get(i).charAt(j);
			}

			logDebugTagged(TAG, "" + i + "" + bytesToHex(bytesValue));
		}

		String xorValue = bytesToHex(bytesValue);
		logDebugTagged(TAG, "" + xorValue);

		// The 8 XOR bytes become 16 uppercase hex chars, and toBytes turns them into 16 ASCII
		// bytes. The first 8 of these are encrypted under the bytes of Config.KEY, and the last 8
		// are used in the next step.
		byte[] tmp = toBytes(xorValue);
		System.arraycopy(tmp, 0, bytesValue, 0, 8);
		logDebugTagged(TAG, "" + bytesToHex(bytesValue));

		// DES加密操作
		byte[] encrypted = CipherUtils.encrypt(toBytes(Config.KEY), bytesValue);
		logDebugTagged(TAG, "" + bytesToHex(encrypted));

		// 对结果和补齐的8字节进行异或运算
		System.arraycopy(tmp, 8, bytesValue, 0, 8);
		logDebugTagged(TAG, "" + bytesToHex(bytesValue));

		for (int i = 0; i < 8; i++) {
			// & binds tighter than ^, so the mask applies only to bytesValue[i]; the byte cast
			// trims the result either way.
			bytesValue[i] = (byte) (encrypted[i] ^ bytesValue[i] & 0x00ff);
		}
		logDebugTagged(TAG, "" + bytesToHex(bytesValue));

		// DES 加密操作
		byte[] macBytes = CipherUtils.encrypt(toBytes(Config.KEY), bytesValue);

		logDebugTagged(TAG, "对后八字节异或结果进行加密::" + bytesToHex(macBytes));

		strData = bytesToHex(macBytes).substring(0, 8);
		logDebugTagged(TAG, "取加密结果前四位作为MAC值::" + strData);
		// The first 8 hex chars of the second encryption become a 64-char string of '0' and '1', 8
		// bits per ASCII hex char.
		return toBitString(strData);
	}

	/**
	 * @MethodName: toBitString
	 * @Description: 把字符串中每个字符的低8位转换成2进制字符串
	 */
	private static String toBitString(String hex) {

		// Writes the low 8 bits of each char, most significant first: 'A' (0x41) gives "01000001".
		// The output is 8 times the input length.
		StringBuffer buffer = new StringBuffer();
		int strLen = hex.length();
		for (int i = 0; i < strLen; i++) {
			int c = hex.charAt(i);
			for (int j = 7; j >= 0; j--) {
				int bitvalue = ((c & (0x0001 << j)) & 0x00ff);
				if (bitvalue != 0) {
					buffer.append("1");
				} else {
					buffer.append("0");
				}
			}
		}
		return buffer.toString();
	}

	/**
	 * @MethodName: isValidIpv4
	 * @Description: 验证一个字符串是否是合法的IP4地址
	 */
	private static boolean isValidIpv4(String a) {

		if (a == null || "".equals(a)) {
			return false;
		}

		Pattern pattern = Pattern.compile("[^0-9]");
		String[] arg = a.split("\\.");
		int argLen = arg.length;
		if (argLen != 4) {
			return false;
		}

		for (int i = 0; i < argLen; i++) {

			String tmp = arg[i];
			boolean flag = true;
			char[] charArray = tmp.toCharArray();
			for (char c : charArray) {
				Matcher m = pattern.matcher("" + c);
				if (m.find()) {
					flag = false;
					break;
				}
			}

			if (!flag || tmp.length() > 3 || tmp.length() <= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * @MethodName: formatVersion
	 * @Description: 格式化版本号：整数部分左补0至10位，小数部分取两位（不足补0）
	 */
	public static String formatVersion(String ver) {
		// With no dot, "12" becomes "0000000012" + "00". With one dot, "3.5" becomes "0000000003"
		// + "50", and "3.456" keeps "45". An integer part longer than 10 gets no padding, and two
		// or more dots give "".
		String str = "";
		String[] s = ver.split("\\.");
		int j = s.length;
		StringBuffer buffer = new StringBuffer();

		if (j == 1) {
			int t = 10 - ver.length(); // 计算 需要多少个0;
			for (int i = 0; i < t; i++) {
				buffer.append("0");
			}
			str = buffer.append(s[0]).append("00").toString();
		} else if (j == 2) {
			int t = 10 - s[0].length(); // 计算需要多少个0
			for (int i = 0; i < t; i++) {
				buffer.append("0");
			}
			buffer.append(s[0]); // 添加整数部分

			int m = s[1].length(); // 判断小数点后几位

			String aString;
			if (m > 2) {
				aString = s[1].substring(0, 2);
			} else if (m == 1) {
				aString = s[1] + "0";
			} else if (m == 2) {
				aString = s[1];
			} else {
				aString = "";
			}
			str = buffer.append(aString).toString();
		}
		return str;
	}

	/**
	 * Masks off the sign extension: (byte) -1 gives 255.
	 */
	public static char toUnsignedChar(byte b) {
		return (char) ((char) b & 0xff);
	}

	/**
	 * @MethodName: bytesToNibbleString
	 * @Description: byte[]转换为压缩BCD对应的字符串
	 */
	public static String bytesToNibbleString(byte[] b) {

		// append(byte) writes each nibble as a decimal number, so BCD {0x01, 0x23} gives "0123",
		// and one leading '0' is then dropped, leaving "123". A nibble of 10 to 15 writes two
		// chars. An empty array throws StringIndexOutOfBoundsException at the substring.
		StringBuffer sb = new StringBuffer(b.length << 1);
		for (int i = 0; i < b.length; i++) {
			sb.append((byte) ((b[i] & 0xf0) >>> 4));
			sb.append((byte) (b[i] & 0x0f));
		}

		if (sb.toString().substring(0, 1).equalsIgnoreCase("0")) // 去掉起始的0
			return sb.toString().substring(1);
		else
			return sb.toString();
	}

	/**
	 * @MethodName: parseHexBytes
	 * @Description: 将十六进制字符串str转换为字节流b
	 */
	public static byte[] parseHexBytes(String str) {

		// Odd input is left-padded: "ABC" becomes "0ABC", which gives {0x0A, (byte) 0xBC}. An
		// empty string gives an empty array.
		int len = str.length();
		if (len % 2 != 0) {
			str = "0" + str;
			len = str.length();
		}
		if (len < 2)
			len = str.length();
		else
			len = len / 2;
		byte[] b = new byte[len];
		byte nibbleBytes[] = str.getBytes();
		for (int i = 0; i < str.length() / 2; i++) {
			// Nothing is validated: '0'-'9' map to 0-9, lowercase letters count from a = 10, and
			// every other byte is counted from 'A' = 10.
			b[i] = (byte) ((((nibbleBytes[i * 2] >= 0x30 && nibbleBytes[i * 2] <= 0x39) ? (nibbleBytes[i * 2] - 0x30)
					: (nibbleBytes[i * 2] >= 0x61 && nibbleBytes[i * 2] <= 0x7a) ? (nibbleBytes[i * 2] - 0x61 + 10)
							: (nibbleBytes[i * 2] - 0x41 + 10)) << 4)
					+ ((nibbleBytes[i * 2 + 1] >= 0x30 && nibbleBytes[i * 2 + 1] <= 0x39)
							? (nibbleBytes[i * 2 + 1] - 0x30)
							: (nibbleBytes[i * 2 + 1] >= 0x61 && nibbleBytes[i * 2 + 1] <= 0x7a)
									? (nibbleBytes[i * 2 + 1] - 0x61 + 10)
									: (nibbleBytes[i * 2 + 1] - 0x41 + 10)));
		}
		return b;
	}

	/**
	 * @MethodName: digestHex
	 * @Description: 生成摘要(Hex)
	 */
	private static String digestHex(String str) {

		// If getInstance throws, the error is printed and "" is returned. Each char is cut to its
		// low byte, as in toBytes, and every digest byte becomes two lowercase hex digits.
		MessageDigest messageDigest = null;
		try {
			messageDigest = MessageDigest.getInstance("");
		} catch (Exception e) {
			System.out.println(e.toString());
			e.printStackTrace();
			return "";
		}

		byte b[] = new byte[str.toCharArray().length];
		for (int i = 0; i < str.toCharArray().length; i++) {
			b[i] = (byte) str.toCharArray()[i];
		}
		byte digestResult[] = messageDigest.digest(b);
		StringBuffer buf = new StringBuffer();
		for (int offset = 0; offset < digestResult.length; offset++) {
			int i = (int) (digestResult[offset]) & 0xff;
			if (i < 16)
				buf.append("0");
			buf.append(Integer.toHexString(i));
		}
		return buf.toString();
	}

	/**
	 * @MethodName: digestHexUpper
	 * @Description: 对Hex字符串对应的字节生成摘要(大写Hex)
	 */
	public static String digestHexUpper(String str) {

		// The input is treated as hex and goes through hexToBytes before it is digested. Each
		// result byte becomes two digits, and adding 256 to a negative byte matches & 0xff. A
		// NoSuchAlgorithmException leaves the result as "".
		MessageDigest messageDigest = null;
		String digestHexString = "";
		try {
			messageDigest = MessageDigest.getInstance("");
			messageDigest.update(hexToBytes(str));

			byte[] digestResult = messageDigest.digest();
			StringBuffer buf = new StringBuffer("");
			for (int offset = 0; offset < digestResult.length; offset++) {
				int i = digestResult[offset];
				if (i < 0)
					i += 256;
				if (i < 16)
					buf.append("0");
				buf.append(Integer.toHexString(i));
			}
			digestHexString = buf.toString().toUpperCase();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return digestHexString;
	}

	/**
	 * @MethodName: isNetworkAvailable
	 * @Description: 判断当前网络是否可用（可以连接）
	 */
	public static boolean isNetworkAvailable(Context context) {

		// A null context gives false. Only isConnected() is checked, and unlike
		// hasConnectedNetwork, nothing here is caught.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null) {
				return networkInfo.isConnected();
			}
		}
		return false;
	}

}
