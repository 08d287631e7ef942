package com.galsara.sdk.bean;

/**
 * 交易类型：产品id、商户id 与精选商户标志
 */
@KeepClass
public enum PayType {
    /** 第三方订单交易 **/
    ThirdOrder("0000000000", "0004000402", "0");

    private final String payValue;
    private final String typeValue;
    private final String tag;

    PayType(String payValue, String typeValue, String tag) {
        this.payValue = payValue;
        this.typeValue = typeValue;
        this.tag = tag;
    }

    /** 产品id **/
    public String getPayValue() {
        return payValue;
    }

    /** 商户id **/
    public String getTypeValue() {
        return typeValue;
    }

    /** jxshFlag **/
    public String getTag() {
        return tag;
    }
}
