/*
 * Single-DES encryption and decryption in ECB mode with no padding, through the standard
 * javax.crypto API. Both methods share the same checks: null or empty data or key returns null.
 * Any exception, including the one from the length check, is caught, its message printed to stderr
 * and null returned. Data length must be a multiple of 8, and the key must be at least 8 bytes.
 */
package com.obteRo.crypto;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DesCipher {
	/**
	 * Des解密,前提是数据必须为8的整数倍，必须指定密钥长度(deskey长度为8个字节)
	 * @param src
	 * @param deskey
	 * @return
	 */
	public static byte[] decrypt(byte[] src, byte[] deskey){
		try {
			if(src == null || src.length == 0)
				return null;
			if(deskey == null)
				return null;
			if(deskey.length == 0)
				return null;
			// This is thrown inside the try, so the caller gets null rather than the exception.
			if(((src.length)%8) != 0)
				throw new IllegalArgumentException("");
			// 生成一个可信任的随机数源
			  SecureRandom sr = new SecureRandom();
			  // 从原始密钥数据创建DESKeySpec对象
			  DESKeySpec dks = new DESKeySpec(deskey);
			  // 创建一个密钥工厂,然后用它把DESKeySpec转换成一个SecretKey对象
			  SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			  SecretKey key;
			  key = keyFactory.generateSecret(dks);
			  // Cipher对象实际完成解密操作
			  Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			  // 用密钥初始化Cipher对象
			  cipher.init(Cipher.DECRYPT_MODE, key, sr);
			  // 正式执行解密操作
			  return cipher.doFinal(src);
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return null;
		}
	}
	/**
	 * Des加密，指定数据以及密钥长度，前提是数据必须为8的整数倍
	 * @param src
	 * @param deskey
	 * @return
	 */
	public static byte[] encrypt(byte[] src, byte[] deskey){
		try {
			if(src == null || src.length == 0)
				return null;
			if(deskey == null)
				return null;
			if(deskey.length == 0)
				return null;
			if(((src.length)%8) != 0)
				throw new IllegalArgumentException("");
			// 生成一个可信任的随机数源
			  SecureRandom sr = new SecureRandom();
			  // 从原始密钥数据创建DESKeySpec对象
			  DESKeySpec dks = new DESKeySpec(deskey);
			  // 创建一个密钥工厂,然后用它把DESKeySpec转换成一个SecretKey对象
			  SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
			  SecretKey key;
			  key = keyFactory.generateSecret(dks);
			  // Cipher对象实际完成加密操作
			  Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
			  // 用密钥初始化Cipher对象
			  cipher.init(Cipher.ENCRYPT_MODE, key, sr);
			  // 正式执行加密操作
			  return cipher.doFinal(src);
			  
		} catch (Exception e) {
			System.err.println(e.getMessage());
			return null;
		}
	}
}
