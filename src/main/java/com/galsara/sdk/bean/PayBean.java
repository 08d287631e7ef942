package com.galsara.sdk.bean;

/**
 * 下单返回的订单信息
 */
@KeepClass
public class PayBean {
    private String productId;
    private String merchantId;
    private String orderId;
    private String realAmt;

    public String getProductId() {
        return productId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRealAmt() {
        return realAmt;
    }
}
