package com.dorvovan.oaf.api.pinpad;

/**
 * Failure reasons for OnInputAmountListener.
 */
public enum InputAmountFailEnum {

    CANCEL_INPUT,   //取消输入
    INPUT_TIMEOUT,//输入超时
    OTHER_ERROR     //其他错误
}
