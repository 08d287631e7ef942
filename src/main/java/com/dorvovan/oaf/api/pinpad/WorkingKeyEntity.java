package com.dorvovan.oaf.api.pinpad;

/**
 * 一条工作密钥: 索引 (-1 表示不带索引), 类型 (PIN/MAC/磁道), 算法, 主密钥加密的密钥数据, 校验值.
 */
public class WorkingKeyEntity {
    private int keyIndex;
    private WorkKeyTypeEnum keyType;
    private DesAlgorithmModeEnum algorithm;
    private byte[] keyData;
    private byte[] checkData;

    public WorkingKeyEntity(int keyIndex, WorkKeyTypeEnum keyType, DesAlgorithmModeEnum algorithm, byte[] keyData, byte[] checkData) {
        this.keyIndex = keyIndex;
        this.keyType = keyType;
        this.algorithm = algorithm;
        this.keyData = keyData;
        this.checkData = checkData;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public WorkKeyTypeEnum getKeyType() {
        return keyType;
    }

    public DesAlgorithmModeEnum getAlgorithm() {
        return algorithm;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public byte[] getCheckData() {
        return checkData;
    }
}
