package com.callalio.pay.info;

/**
 * 项目支付（order/propay）的返回：交给支付宝的订单信息
 */
public class InfoProjectPay {

    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }
}
