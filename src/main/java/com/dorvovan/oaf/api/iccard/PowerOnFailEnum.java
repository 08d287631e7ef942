/*
 * Failure reasons passed to OnPowerOnListener.onFail when powering on a card fails.
 */
package com.dorvovan.oaf.api.iccard;

public enum PowerOnFailEnum {
    /** 参数错误 */
    PARAMETER_ERROR,
    /** 启动动作类型错误 */
    CARD_TYPE_ERROR,
    /** 其他错误 */
    OTHER_ERROR
}
