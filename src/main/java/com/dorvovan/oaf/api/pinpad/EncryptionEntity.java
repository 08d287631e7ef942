/*
 * Carries one DES job for PinPadByteUtil: key index, algorithm and data for every job, plus mode,
 * key type and key bytes when the full constructor is used. Arrays are held as passed, not copied.
 */
package com.dorvovan.oaf.api.pinpad;

public class EncryptionEntity {
    private int keyIndex;                      //密钥索引
    private DesModeEnum mode;                  //加解密模式
    private DesAlgorithmModeEnum algorithm;    //加解密算法
    private WorkKeyTypeEnum keyType;           //密钥类型
    private byte[] key;                        //密钥数据
    private byte[] data;                       //需要加解密数据

    public EncryptionEntity(DesModeEnum mode, DesAlgorithmModeEnum algorithm,
                            WorkKeyTypeEnum keyType, int keyIndex,byte[] key, byte[] data) {
        this.mode = mode;
        this.algorithm = algorithm;
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.key = key;
        this.data = data;
    }

    /**
     * Leaves mode, key type and key null, which suits toEncryptionBytes since it reads only index,
     * algorithm and data; toDecryptionBytes needs all three.
     */
    public EncryptionEntity(int keyIndex, DesAlgorithmModeEnum algorithm, byte[] data) {
        this.algorithm = algorithm;
        this.keyIndex = keyIndex;
        this.data = data;
    }

    public DesModeEnum getMode() {
        return mode;
    }

    public DesAlgorithmModeEnum getAlgorithm() {
        return algorithm;
    }

    public WorkKeyTypeEnum getKeyType() {
        return keyType;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public byte[] getKey() {
        return key;
    }

    public byte[] getData() {
        return data;
    }
}
