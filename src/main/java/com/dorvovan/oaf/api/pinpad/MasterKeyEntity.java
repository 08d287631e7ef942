/*
 * Holds the parameters of one master key load passed to PinPad.loadMasterKey: target index,
 * encryption and check algorithms, version, key bytes and check bytes. All values are set once in
 * the constructor and have no setters. The two arrays are stored as the caller passed them, so
 * later changes to them show through the getters.
 */
package com.dorvovan.oaf.api.pinpad;

public class MasterKeyEntity {
    private int keyIndex;                           //密钥索引
    private DesAlgorithmModeEnum algorithm;         //密钥加密算法
    private int keyVersion;                         //密钥版本号
    private DesAlgorithmModeEnum checkAlgorithm;    //密钥校验算法
    private byte[] keyData;                         //密钥数据
    private byte[] checkData;                       //密钥校验数据

    public MasterKeyEntity(int keyIndex, DesAlgorithmModeEnum algorithm, int keyVersion,
                           DesAlgorithmModeEnum checkAlgorithm, byte[] keyData, byte[] checkData) {
        this.keyIndex = keyIndex;
        this.algorithm = algorithm;
        this.keyVersion = keyVersion;
        this.checkAlgorithm = checkAlgorithm;
        this.keyData = keyData;
        this.checkData = checkData;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public DesAlgorithmModeEnum getAlgorithm() {
        return algorithm;
    }

    public int getKeyVersion() {
        return keyVersion;
    }

    public DesAlgorithmModeEnum getCheckAlgorithm() {
        return checkAlgorithm;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public byte[] getCheckData() {
        return checkData;
    }
}
