package com.dorvovan.oaf.api.pinpad;

/**
 * Result of inputPin2.
 */
public interface OnInputPinListener {
    /**
     * 输入PIN成功
     *
     * @param entity 密码信息
     */
    void onSuccess(InputPinEntity entity);

    /**
     * 输入PIN失败
     *
     */
    void onFailure(InputPinFailEnum code);
}
