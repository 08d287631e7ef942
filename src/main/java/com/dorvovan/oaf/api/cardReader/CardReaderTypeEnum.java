package com.dorvovan.oaf.api.cardReader;

/**
 * Description:
 * 银行卡读卡类型枚举
 * */
public enum CardReaderTypeEnum {
    /**等待刷磁条卡*/
    WAIT_MAG_CARD,
    /**等待插 IC 卡*/
    WAIT_IC_CARD,
    /**等待刷/插 RF 卡*/
    WAIT_RF_CARD,
    /**同时等待刷磁条卡、插 IC 卡和刷/插 RF 卡*/
    WAIT_MAG_IC_RF_CARD,
    /**同时等待刷磁条卡和插 IC 卡*/
    WAIT_MAG_IC_CARD,
    /**同时等待刷磁条卡和刷/插 RF 卡*/
    WAIT_MAG_RF_CARD,
    /**同时等待插 IC 卡和刷/插 RF 卡*/
    WAIT_IC_RF_CARD
}
