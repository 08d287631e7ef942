package com.galsara.sdk.utils.encrypt;

import java.security.MessageDigest;

/**
 * MD5
 *
 */
public class MD5 {

	public static String md5Hex(String text) {
		char[] arrayOfChar = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest md = MessageDigest.getInstance("");
			md.update(text.getBytes());
			byte[] arrayOfByte = md.digest();
			char[] arrayOfChar1 = new char[32];
			int i = 0;
			for (int k = 0; k < 16; k++) {
				int j = arrayOfByte[k];
				arrayOfChar1[(i++)] = arrayOfChar[(j >>> 4 & 0xF)];
				arrayOfChar1[(i++)] = arrayOfChar[(j & 0xF)];
			}
			return new String(arrayOfChar1).toUpperCase();
		} catch (Exception e) {
		}
		return null;
	}
}
