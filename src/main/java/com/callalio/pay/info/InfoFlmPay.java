package com.callalio.pay.info;

/**
 * 机具充值（flm/recharge）的支付信息：支付宝用 pay_url，微信用其余几项
 */
public class InfoFlmPay {

    private String pay_url;
    private String partnerid;
    private String prepay_id;
    private String nonceStr;
    private String timeStamp;
    private String paySign;

    public String getPay_url() {
        return pay_url;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
