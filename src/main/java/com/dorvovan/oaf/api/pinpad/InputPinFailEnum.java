package com.dorvovan.oaf.api.pinpad;

/**
 * Failure reasons for OnInputPinListener. ENTER_BYPASS is reported through onFailure.
 */
public enum InputPinFailEnum {

    CANCEL_INPUT,   //取消输入
    INPUT_TIMEOUT,//输入超时
    OTHER_ERROR,     //其他错误
    PINKEY_NOT_EXIST,  //PIN密钥不存在
    ENTER_BYPASS   //键盘bypass
}
