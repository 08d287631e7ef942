package com.velnemex.earnings.info;

/**
 * 收款方式
 */
public class InfoEarningsGatheringPayType {

    private int pay_type;// 支付方式
    private String word;// 名称
    private String img_s;// 图标

    public int getPay_type() {
        return pay_type;
    }

    public String getWord() {
        return word;
    }

    public String getImg_s() {
        return img_s;
    }
}
