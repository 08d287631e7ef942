package com.dorvovan.oaf.api.cardReader;

/**
 * Description:
 * 银行卡读卡错误枚举
 * */
public enum CardReaderFailEnum {
    /**取消读卡*/
    CANCEL_READ_CARD,
    /**读卡超时*/
    READ_CARD_TIMEOUT,
    /**读卡错误*/
    READ_CARD_ERROR,
    /**其他错误*/
    OTHER_ERROR
}
