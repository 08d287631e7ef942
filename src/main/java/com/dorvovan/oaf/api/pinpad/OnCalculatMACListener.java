package com.dorvovan.oaf.api.pinpad;

/**
 * 计算MAC返回结果接口
 */
public interface OnCalculatMACListener {

    /**
     * 计算MAC成功
     *
     * @param entity
     */
    void onSuccess(CalculationMacEntity entity);

    /**
     * 计算MAC失败
     *
     * @param caclMacFailEnum 失败原因
     */
    void onFailure(CaclMacFailEnum caclMacFailEnum);
}
