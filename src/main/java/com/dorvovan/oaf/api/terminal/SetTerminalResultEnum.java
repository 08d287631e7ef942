package com.dorvovan.oaf.api.terminal;

/**
 * Outcome of setting terminal values or starting a trade.
 */
public enum SetTerminalResultEnum {
    SUCCESS,                 //成功
    PARAMETER_ERROR,         //参数错误
    FAIL,                    //失败，未区分错误
    OTHER_ERROR,             //其它
}
