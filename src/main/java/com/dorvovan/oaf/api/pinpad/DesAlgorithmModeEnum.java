package com.dorvovan.oaf.api.pinpad;

/**
 * NONE is not always treated as plain data; the byte builders in PinPadByteUtil map it by data
 * length.
 */
public enum DesAlgorithmModeEnum {
    NONE,      //明文
    DES,       //单DES加密算法
    TDES       //3DES加密算法
}
