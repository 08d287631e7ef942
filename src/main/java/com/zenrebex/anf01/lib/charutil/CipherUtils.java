package com.zenrebex.anf01.lib.charutil;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/3DES in ECB mode without padding; the key is 8 (DES) or 16/24 bytes (3DES).
 */
public class CipherUtils {

	public static byte[] encrypt(byte[] key, byte[] data) {
		return run(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decrypt(byte[] key, byte[] data) {
		return run(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] run(int mode, byte[] key, byte[] data) {
		try {
			byte[] k = key;
			String alg = "DES";
			if (key.length == 16) {
				k = new byte[24];
				System.arraycopy(key, 0, k, 0, 16);
				System.arraycopy(key, 0, k, 16, 8);
			}
			if (k.length == 24) alg = "DESede";
			Cipher cipher = Cipher.getInstance(alg + "/ECB/NoPadding");
			cipher.init(mode, new SecretKeySpec(k, alg));
			return cipher.doFinal(data);
		} catch (Exception e) {
			CharUtils.logError("CipherUtils", e.toString());
			return null;
		}
	}
}
