package com.dorvovan.oaf.api.pinpad;

/**
 * Failure reasons for OnEncryptionListener, shared by both encryption and decryption.
 */
public enum EncryptionFailEnum {
    PARAMETER_ERROR,          //参数错误
    ALGORITHM_NOTSUPPORT,     //算法错误
    KEY_NOT_EXIST,            //密钥不存在
    DATA_LENGTH_ERROR,        //加解密数据长度不合法
    OTHER_ERROR               //其它错误
}
