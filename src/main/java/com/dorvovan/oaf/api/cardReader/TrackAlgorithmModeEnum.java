package com.dorvovan.oaf.api.cardReader;

/**
 * Description:
 * 磁道算法模式枚举
 * */
public enum TrackAlgorithmModeEnum {
    /**银联标准算法*/
    STANDARD_UNIONPAY_ALGORITH,
    /**全磁条加密 */
    FULL_TRACK_ENCRYPTION,
    /**固定密钥加密*/
    FIXEDKEY_ENCRYPTION,
    /**主密钥分散*/
    DISPERSED_BY_MASTERKEY,
    /**随机分散*/
    DISPERSED_BY_RANDOM,
    /**传统工作密钥加密*/
    ENCRYPT_BY_STANDARD_WKEY
}
