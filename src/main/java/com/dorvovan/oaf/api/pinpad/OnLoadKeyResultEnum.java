package com.dorvovan.oaf.api.pinpad;

/**
 * Result code shared by all three OnPinPadListener callbacks.
 */
public enum OnLoadKeyResultEnum {
    SUCCESS,                //成功
    ALGORITHM_NOTSUPPORT,   //算法不支持
    KEY_NOT_EXIST,          //密钥不存在
    PARAMETER_ERROR,        //参数错误
    OTHER_ERROR            //其它错误
}
