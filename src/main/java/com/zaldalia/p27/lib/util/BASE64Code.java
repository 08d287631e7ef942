/*
 * Thin wrappers over android.util.Base64 with NO_WRAP, so no line breaks; encodeBase64 reads the
 * encoded bytes as GBK text.
 */
package com.zaldalia.p27.lib.util;

import android.util.Base64;

public class BASE64Code {
	/**
	 * encode by Base64
	 */
	public static String encodeBase64(byte[] input) throws Exception {
		return new String(Base64.encode(input, Base64.NO_WRAP), "GBK");
	}

	/**
	 * decode by Base64
	 */
	public static byte[] decodeBase64(String input) throws Exception {
		return Base64.decode(input, Base64.NO_WRAP);
	}
}
