package com.dorvovan.oaf.api.emv;

/**
 * Operation applied to the AID or CAPK parameter lists.
 */
public enum OperateCodeEnum {
    /** 清空所有参数（AID/CAPK） */
    CLEAN_ALL,
    /** 追加一个参数（AID/CAPK） */
    ADD_ONE,
    /**删除一个参数（AID/CAPK） */
    DELETE_ONE,
    /** 读取所有参数（AID/CAPK) */
    READ_ALL,
    /** 读取一个参数（AID/CAPK) */
    READ_ONE
}
