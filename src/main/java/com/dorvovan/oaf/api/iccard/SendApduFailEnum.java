/*
 * Failure reasons passed to OnSendApduListener.onFail when sending an APDU fails.
 */
package com.dorvovan.oaf.api.iccard;

public enum SendApduFailEnum {
    /** apdu参数错误 */
    PARAMETER_ERROR,
    /** 返回apdu信息被取消 */
    RESPONSE_CANCEL,
    /** 其他错误 */
    OTHER_ERROR
}
