/*
 * Callback for PinPad.inputAmount2: a parsed amount or a failure reason.
 */
package com.dorvovan.oaf.api.pinpad;

public interface OnInputAmountListener {
    /**
     * 输入成功
     */
    void onSuccess(InputAmountEntity entity);

    /**
     * 输入失败
     *
     */
    void onFailure(InputAmountFailEnum code);
}
