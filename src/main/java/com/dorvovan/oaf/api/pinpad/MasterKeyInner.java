package com.dorvovan.oaf.api.pinpad;

/**
 * 下发给终端的主密钥: 密钥索引, 算法 (或明暗文标识), 密钥数据, 加密/解密密钥索引.
 * 解密密钥索引为 100 时表示没有该字节.
 */
public class MasterKeyInner {
    private int keyIndex;
    private int algorithm;
    private byte[] keyData;
    private int encryptKeyIndex;
    private int decryptKeyIndex = 100;

    public MasterKeyInner(int keyIndex, int algorithm, byte[] keyData) {
        this.keyIndex = keyIndex;
        this.algorithm = algorithm;
        this.keyData = keyData;
    }

    public MasterKeyInner(int keyIndex, int algorithm, byte[] keyData, int encryptKeyIndex, int decryptKeyIndex) {
        this(keyIndex, algorithm, keyData);
        this.encryptKeyIndex = encryptKeyIndex;
        this.decryptKeyIndex = decryptKeyIndex;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public int getEncryptKeyIndex() {
        return encryptKeyIndex;
    }

    public int getDecryptKeyIndex() {
        return decryptKeyIndex;
    }
}
