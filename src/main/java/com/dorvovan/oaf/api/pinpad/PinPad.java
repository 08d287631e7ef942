package com.dorvovan.oaf.api.pinpad;

import java.util.List;

/**
 * Asynchronous pin pad operations. Every result arrives through the listener passed in, not
 * through a return value.
 */
public interface PinPad {

    /**
     * 装载密钥
     *
     * @param keyType  密钥类型
     * @param keyIndex 密钥索引号
     * @param keyData  密钥数据
     * @param listener 装载密钥回调监听
     */
    void loadKeyData(int keyType, int keyIndex, byte[] keyData, OnPinPadListener listener);


    /**
     * 计算MAC
     *
     * @param keyIndex 密钥索引
     * @param type     mac类型
     * @param data     待计算mac的数据
     * @param listener 计算mac返回结果监听
     */
    void calculateMac(int keyIndex, MacTypeEnum type, byte[] data, OnCalculatMACListener listener);

    /**
     * 装载密文工作密钥
     *
     * @param keyIndex 工作密钥主密钥索引
     * @param listener 装载密钥回调监听
     */

    void loadWorkingKeys(int keyIndex, List<WorkingKeyEntity> workingKeys, OnPinPadListener listener);

    void encrypt(EncryptionEntity entity, OnEncryptionListener listener);

    void loadMasterKey(MasterKeyEntity entity, OnPinPadListener listener);

    /**
     * timeOut is passed on unchanged, and its unit is set by the implementation.
     */
    void inputAmount2(PinPadEntity entity, int timeOut, OnInputAmountListener amountListener);

    void inputPin2(PinPadEntity entity, int timeOut, String pan, OnInputPinListener onInputPinListener);

    void selectKey(String keyName);

    /**
     * The result arrives as a DeviceTwentyOneEntity, whose getField59Data holds the packed TLV.
     */
    void getDeviceKsn(String key, OnGetDeviceKSNListener listener);

    void decrypt(EncryptionEntity entity, OnEncryptionListener encryptionListener);
}
