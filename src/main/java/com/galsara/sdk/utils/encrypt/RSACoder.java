package com.galsara.sdk.utils.encrypt;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA加解密工具类
 */
public class RSACoder {
	public static final String algorithm = "RSA";

	public static byte[] publicDecrypt(String src, String key) throws Exception {
		return publicCrypt(src, key, Cipher.DECRYPT_MODE);
	}

	public static byte[] privateDecrypt(String src, String key) throws Exception {
		return privateCrypt(src, key, Cipher.DECRYPT_MODE);
	}

	public static byte[] publicEncrypt(String src, String key) throws Exception {
		return publicCrypt(src, key, Cipher.ENCRYPT_MODE);
	}

	public static byte[] privateEncrypt(String src, String key) throws Exception {
		return privateCrypt(src, key, Cipher.ENCRYPT_MODE);
	}

	public static byte[] publicDecrypt(byte[] src, String key) throws Exception {
		return publicCrypt(src, key, Cipher.DECRYPT_MODE);
	}

	public static byte[] privateDecrypt(byte[] src, String key) throws Exception {
		return privateCrypt(src, key, Cipher.DECRYPT_MODE);
	}

	public static byte[] publicEncrypt(byte[] src, String key) throws Exception {
		return publicCrypt(src, key, Cipher.ENCRYPT_MODE);
	}

	public static byte[] privateEncrypt(byte[] src, String key) throws Exception {
		return privateCrypt(src, key, Cipher.ENCRYPT_MODE);
	}

	public static byte[] publicCrypt(String src, String key, int cryptMode) throws Exception {
		return publicCrypt(src.getBytes(), key, cryptMode);
	}

	public static byte[] privateCrypt(String src, String key, int cryptMode) throws Exception {
		return privateCrypt(src.getBytes(), key, cryptMode);
	}

	public static byte[] publicCrypt(byte[] src, String key, int cryptMode) throws Exception {
		byte[] keyBytes;
		keyBytes = Base64.decode(key, Base64.NO_WRAP);

		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		PublicKey publicKey = keyFactory.generatePublic(x509KeySpec);

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(cryptMode, publicKey);

		return cipher.doFinal(src);
	}

	public static byte[] privateCrypt(byte[] src, String key, int cryptMode) throws Exception {
		byte[] keyBytes;
		keyBytes = Base64.decode(key, Base64.NO_WRAP);

		PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);
		KeyFactory keyFactory = KeyFactory.getInstance(algorithm);
		PrivateKey privateKey = keyFactory.generatePrivate(pkcs8KeySpec);

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(cryptMode, privateKey);

		return cipher.doFinal(src);
	}
}
