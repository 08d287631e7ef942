/*
 * Carries the parameters of a device encrypt or decrypt request: mode, algorithm, key index, key
 * type, IV and data. The constants give the codes used for these values. DesTmsKeyTranBytes packs
 * the key type, mode, algorithm and data into bytes.
 */
package com.dorvovan.oaf.key;

public class EncryptionDecrypt {

    /**
     * Values for mode; the packet builder narrows them to one byte.
     */
    public static final int MODE_ENCRYPT  = 0;
    public static final int MODE_DECRYPT = 1;

    public static final int ALG_DES = 0;
    public static final int ALG_3DES = 1;
    public static final int ALG_AES = 2;
    public static final int ALG_SM4 = 3;
    public static final int ALG_RSA = 4;
    public static final int MASK_ALL = 0xFF;

    public static final int KEY_INDEX_DEFAULT = 0X02;
    public static final int KEY_TYPE_MASTER = 1;
    public static final int KEY_TYPE_WORKING = 3;
    public static final int FLAG_DEFAULT = 0XD0;

    private int   mode;
    private int   algorithm;
    private int   keyIndex;
    private int   keyType;
    private byte[] iv;
    private byte[] data;
    public EncryptionDecrypt(int mode, int algorithm, int keyIndex, int keyType, byte[] IV, byte[] data) {
        this.mode = mode;
        this.algorithm = algorithm;
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        this.iv = IV;
        this.data = data;
    }

    /**
     * This shorter form leaves keyIndex at 0 and iv null. That is enough for DesTmsKeyTranBytes,
     * which reads neither.
     */
    public EncryptionDecrypt(int mode, int algorithm, int keyType,  byte[] data) {
        this.mode = mode;
        this.algorithm = algorithm;
        this.keyType = keyType;
        this.data = data;
    }

    public int getMode() {
        return mode;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getKeyType() {
        return keyType;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] getData() {
        return data;
    }
}
