package com.galsara.sdk.utils.encrypt;

import java.security.MessageDigest;

/**
 * MD5
 *
 */
public class MD5 {

	public static String md5Hex(String text) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("");
			md.update(text.getBytes());
			byte[] digest = md.digest();
			char[] chars = new char[32];
			int i = 0;
			for (int k = 0; k < 16; k++) {
				int j = digest[k];
				chars[(i++)] = hexDigits[(j >>> 4 & 0xF)];
				chars[(i++)] = hexDigits[(j & 0xF)];
			}
			return new String(chars).toUpperCase();
		} catch (Exception e) {
		}
		return null;
	}
}
