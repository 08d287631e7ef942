/*
 * Reasons a MAC calculation can fail, handed to OnCalculatMACListener.onFailure.
 */
package com.dorvovan.oaf.api.pinpad;

public enum  CaclMacFailEnum {

    ALGORITHM_NOTSUPPORT,       //算法错误
    KEY_NOT_EXIST,    //MAC密钥不存在
    OTHER_ERROR           //其它错误
}
