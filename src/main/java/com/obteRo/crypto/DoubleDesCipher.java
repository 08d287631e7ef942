/*
 * Two-key triple-DES decryption built from DesCipher. It decrypts with the key's first half,
 * encrypts with its second half, and decrypts with the first half again, so a 16-byte key becomes
 * two 8-byte DES keys.
 */
package com.obteRo.crypto;

public class DoubleDesCipher {
	private static byte[] firstHalf(byte[] ins){
		byte[] resout = new byte[ins.length/2];
		for(int i=0; i<ins.length/2; i++)
			resout[i] = ins[i];
		return resout;
	}
	private static byte[] secondHalf(byte[] ins){
		byte[] resout = new byte[ins.length/2];
		for(int i=0; i<ins.length/2; i++)
			resout[i] = ins[ins.length/2+i];
		return resout;
	}
	/**
	 * 前提是数据不为空,没有做是否是整数倍检查
	 * @param src
	 * @param deskey
	 * @return
	 */

	public static byte[] decrypt(byte[] src, byte[] deskey){
		return DesCipher.decrypt(DesCipher.encrypt(DesCipher.decrypt(src, firstHalf(deskey)), secondHalf(deskey)), firstHalf(deskey));
	}
}
