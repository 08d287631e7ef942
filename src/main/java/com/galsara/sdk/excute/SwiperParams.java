/*
 * Holds the fields of one payment order: merchant, product, order number, amount, transaction
 * serial and pay type. All setters are protected, so only this package and subclasses can write
 * them. Of the getters, only the amount is public.
 */
package com.galsara.sdk.excute;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.bean.PayType;

/**
 * 支付的订单信息.
 */
@KeepClass
public class SwiperParams {
    /**
     * 商户id.
     */
    private String payMerchantId;
    /**
     * 产品id.
     */
    private String payProductId;
    /**
     * 商品订单号.
     */
    private String payOrder;
    /**
     * 金额.
     */
    private String payMoney;
    /**
     * 支付后流水号.
     */
    private String payTransNo;
    /**
     * 支付方式.
     */
    private PayType payType;

    /**清除参数.**/
    public void clearParam(){
        // Resets the string fields to empty strings rather than null and sets the pay type to
        // null. After clearing, code that tests the strings for null will see values present.
        setPayMerchantId("");
        setPayProductId("");
        setPayMoney("");
        setPayOrder("");
        setPayTransNo("");
        setPayType(null);
    }

    /**
     * 商户id.
     */
    protected String getPayMerchantId() {
        return payMerchantId;
    }

    /**
     * 商户id.
     */
    protected void setPayMerchantId(String payMerchantId) {
        this.payMerchantId = payMerchantId;
    }

    /**
     * 产品id.
     */
    protected String getPayProductId() {
        return payProductId;
    }

    /**
     * 产品id.
     */
    protected void setPayProductId(String payProductId) {
        this.payProductId = payProductId;
    }

    /**
     * 商品订单号.
     */
    protected String getPayOrder() {
        return payOrder;
    }

    /**
     * 商品订单号.
     */
    protected void setPayOrder(String payOrder) {
        this.payOrder = payOrder;
    }

    /**
     * 金额.
     */
    public String getPayMoney() {
        // This is the only public getter, so outside the package the amount is the one readable
        // order field.
        return payMoney;
    }

    /**
     * 金额.
     */
    protected void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * 支付后的交易流水号.
     */
    protected String getPayTransNo() {
        return payTransNo;
    }

    /**
     * 支付后的交易流水号.
     */
    protected void setPayTransNo(String payTransNo) {
        this.payTransNo = payTransNo;
    }

    /**
     * Pay type has no default and is null until it is set. clearParam also sets it back to null.
     */
    protected PayType getPayType() {
        return payType;
    }

    protected void setPayType(PayType payType) {
        this.payType = payType;
    }
}
