package com.dorvovan.oaf.api.emv;

/**
 * Transaction types available to the EMV flow.
 */
public enum TradeTypeEnum {
    /** 消费 */
    CONSUME,
    /** 查询卡余额 */
    CHECK_BALANCE,
    /** 预授权 */
    PRE_AUTH,
    /** 电子现金消费 */
    EC_CONSUME,
    /** 查询交易记录 */
    EC_LOG,
    /** 查询电子现金卡余额 */
    EC_CHECK_BALANCE
}
