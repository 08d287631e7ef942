package com.dorvovan.oaf.api.pinpad;

/**
 * Plain ECB or CBC choice.
 */
public enum MacAlgorithmModeEnum {
    ECB,//ECB算法
    CBC,//CBC算法

}
