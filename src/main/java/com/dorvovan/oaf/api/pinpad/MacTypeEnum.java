package com.dorvovan.oaf.api.pinpad;

/**
 * MAC algorithms accepted by PinPad.calculateMac.
 */
public enum MacTypeEnum {
    /** CBC算法 */
    CBC,
    /** x9.19 */
    X919,
    /** ECB算法 */
    ECB,
    /** MAC9606算法 */
    MAC9606,
    /** 主密钥分散算法 */
    DISPERSED_BY_MASTERKEY,
    /** MAC密钥分散算法 */
    DISPERSED_BY_MACKEY
}
