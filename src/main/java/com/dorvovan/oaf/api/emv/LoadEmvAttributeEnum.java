/*
 * Outcome codes passed to OnLoadEmvAttributeListener callbacks for EMV parameter operations.
 */
package com.dorvovan.oaf.api.emv;

public enum LoadEmvAttributeEnum {
    /** 成功 */
    SUCCESS,
    /** 参数错误 */
    PARAMETER_ERROR,
    /** 其他错误 */
    OTHER_ERROR
}
