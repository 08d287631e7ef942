package com.dorvovan.oaf.api.pinpad;

/**
 * DES加解密结果监听
 */
public interface OnEncryptionListener {
    /**
     * 加密成功
     *
     * @param data 加密后结果
     */
    void onEncryptSuccess(byte[] data);

    /**
     * 加密失败
     *
     * @param code 错误码
     */
    void onEncryptFailure(EncryptionFailEnum code);

    /**
     * 解密成功
     *
     * @param data 解密后结果
     */
    void onDecryptSuccess(byte[] data);

    /**
     * 解密失败
     *
     * @param code 错误码
     */
    void onDecryptFailure(EncryptionFailEnum code);
}
