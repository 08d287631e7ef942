/*
 * Encrypts and decrypts byte arrays with single DES or Triple DES in ECB mode with PKCS5 padding
 * through the JCE Cipher API. cryptWithDerivedKey ties the parts together. deriveKey turns an
 * 8-byte number into an 8, 16 or 24-byte key by XORing it with fixed mask bytes, and the algorithm
 * code then picks the DES or Triple DES routine. The cipher routines catch their exceptions, print
 * the stack trace and return null, so null stands for any failure, including a bad key.
 */
package com.dorvovan.common;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;

public class PlainTrackDeal {
    static String desTransform = "DES/ECB/PKCS5Padding";
    static String tripleDesTransform  = "DESEDE/ECB/PKCS5Padding";

    public static byte[] desEncrypt(byte[] key, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            // DESKeySpec reads the first 8 bytes of the key. A null or shorter key throws, and the
            // catch below turns that into null.
            DESKeySpec e = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(e);
            Cipher cipher = Cipher.getInstance(desTransform);
            // Mode 1 is Cipher.ENCRYPT_MODE. PKCS5 padding rounds the output up to the next
            // multiple of 8 and adds a whole block when the input is already aligned, so 16 bytes
            // in gives 24 out.
            cipher.init(1, securekey);
            return cipher.doFinal(data);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] desDecrypt(byte[] key, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            DESKeySpec e = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(e);
            Cipher cipher = Cipher.getInstance(desTransform);
            // Mode 2 is Cipher.DECRYPT_MODE. Input whose length is not a multiple of 8, or whose
            // padding does not check out under this key, fails and yields null.
            cipher.init(2, securekey);
            return cipher.doFinal(data);
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] tripleDesEncrypt(byte[] key, byte[] data) {
        try {
            byte[] bkey = new byte[24];
            // The null-data check comes before any key handling, so null data returns null
            // whatever the key is.
            if (data == null) {
                return null;
            } else {
                // a 16-byte key is expanded to K1 K2 K1
                if (key.length == 16) {
                    System.arraycopy(key, 0, bkey, 0, key.length);
                    System.arraycopy(key, 0, bkey, 16, 8);
                } else {
                    // Any other length copies exactly 24 bytes. A longer key is cut to 24, and a
                    // shorter or null key throws inside the try and yields null.
                    System.arraycopy(key, 0, bkey, 0, 24);
                }

                DESedeKeySpec oSpace = new DESedeKeySpec(bkey);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
                SecretKey securekey = keyFactory.generateSecret(oSpace);
                Cipher cipher = Cipher.getInstance(tripleDesTransform);
                cipher.init(1, securekey);
                return cipher.doFinal(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static byte[] tripleDesDecrypt(byte[] key, byte[] data) {
        try {
            byte[] bkey = new byte[24];
            if (data == null) {
                return null;
            } else {
                // a 16-byte key is expanded to K1 K2 K1
                if (key.length == 16) {
                    System.arraycopy(key, 0, bkey, 0, key.length);
                    System.arraycopy(key, 0, bkey, 16, 8);
                } else {
                    System.arraycopy(key, 0, bkey, 0, 24);
                }

                DESedeKeySpec oSpace = new DESedeKeySpec(bkey);
                SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
                SecretKey securekey = keyFactory.generateSecret(oSpace);
                Cipher cipher = Cipher.getInstance(tripleDesTransform);
                cipher.init(2, securekey);
                return cipher.doFinal(data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Both sources must hold at least len bytes, or an ArrayIndexOutOfBoundsException escapes,
     * because nothing here catches it.
     */
    public static byte[] xorBytes(byte[] src1, byte[] src2, int len) {
        byte[] out = new byte[len];

        for(int i = 0; i < len; ++i) {
            out[i] = (byte)(src1[i] ^ src2[i]);
        }

        return out;
    }

    /**
     * Uses only the first 8 bytes of dukptNum, and returns null when it is shorter or when the
     * algorithm is not 1, 2 or 3. Each 8-byte block is dukptNum XOR a repeated mask byte:
     * algorithm 1 uses 1, algorithm 2 uses 2 then 0xFF, and algorithm 3 adds a third block with
     * 119. For example, a leading 0x10 under algorithm 2 gives 0x12 in block one and 0xEF in block
     * two.
     */
    private static byte[] deriveKey(byte algorithm, byte[] dukptNum) {
        byte[] keyMask = new byte[8];
        if(dukptNum.length < 8) {
            return null;
        } else {
            byte[] dukptKey;
            switch(algorithm) {
                case 1:
                    Arrays.fill(keyMask, algorithm);
                    dukptKey = new byte[8];
                    System.arraycopy(xorBytes(keyMask, dukptNum, 8), 0, dukptKey, 0, 8);
                    return dukptKey;
                case 2:
                    dukptKey = new byte[16];
                    Arrays.fill(keyMask, algorithm);
                    System.arraycopy(xorBytes(keyMask, dukptNum, 8), 0, dukptKey, 0, 8);
                    // A mask of -1 is 0xFF, so this block is the bitwise complement of dukptNum.
                    Arrays.fill(keyMask, (byte) -1);
                    System.arraycopy(xorBytes(keyMask, dukptNum, 8), 0, dukptKey, 8, 8);
                    return dukptKey;
                case 3:
                    dukptKey = new byte[24];
                    Arrays.fill(keyMask, algorithm);
                    System.arraycopy(xorBytes(keyMask, dukptNum, 8), 0, dukptKey, 0, 8);
                    Arrays.fill(keyMask, (byte) -1);
                    System.arraycopy(xorBytes(keyMask, dukptNum, 8), 0, dukptKey, 8, 8);
                    Arrays.fill(keyMask, (byte) 119);
                    System.arraycopy(xorBytes(keyMask, dukptNum, 8), 0, dukptKey, 16, 8);
                    return dukptKey;
                default:
                    return null;
            }
        }
    }

    /**
     * data must not be null, because its length is read first. The returned array is the cipher
     * output, so its length can differ from data's. A null key from deriveKey makes the chosen
     * routine fail and return null. Algorithm 3's 24-byte key is used as is, while algorithm 2's
     * 16-byte key is expanded inside the Triple DES routines.
     */
    public static byte[] cryptWithDerivedKey(byte[] data, byte[] dukpt, byte algorithm, boolean encryptFlag) {
        byte[] destData = new byte[data.length];
        byte[] dukptKey = null;
        Arrays.fill(destData, (byte)0);
        dukptKey = deriveKey(algorithm, dukpt);
        if(encryptFlag) {
            switch(algorithm) {
                case 1:
                    destData = desEncrypt(dukptKey, data);
                    break;
                case 2:
                case 3:
                    destData = tripleDesEncrypt(dukptKey, data);
                    break;
                default:
                    return null;
            }
        } else {
            switch(algorithm) {
                case 1:
                    destData = desDecrypt(dukptKey, data);
                    break;
                case 2:
                case 3:
                    destData = tripleDesDecrypt(dukptKey, data);
                    break;
                default:
                    return null;
            }
        }
        return destData;
    }
}
