/*
 * Outcomes of a master key reset, delivered through SwipeControllerListener.onResetKeyResult; only
 * SUCCESS means the reset worked.
 */
package com.obmelio.libflm.api;

public enum ResetMasterKeyResult {
    /**
     * 成功
     */
    SUCCESS,
    /**
     * 算法不支持
     */
    ALGORITHM_NOT_SUPPORT,
    /**
     * 密钥不存在
     */
    KEY_NOT_EXIST,
    /**
     * 密钥参数错误(密钥长度不够等)
     */
    PARAMETER_ERROR,
    /**
     * 其他错误
     */
    OTHER_ERROR
}
