package com.callalio.pay.info;

/**
 * 订单支付（order/pay）的返回：支付宝和网页支付用 pay_url，微信用其余几项
 */
public class Buy9580InfoOrderPay {

    private String pay_url;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String paysign;

    public String getPay_url() {
        return pay_url;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPaysign() {
        return paysign;
    }
}
