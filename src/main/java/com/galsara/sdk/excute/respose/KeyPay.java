/*
 * Order result read field by field from the payment response. The order and real amounts pass
 * through MoneyEncoder.transferToYuan, while the fee and the other fields are returned as
 * received.
 */
package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;
import com.galsara.sdk.utils.MoneyEncoder;

import java.io.Serializable;

/**
 * 功能：支付对象
 * 描述：返回所有的订单信息
 */
@KeepClass
public class KeyPay extends Key implements Serializable {

    String mobileNo;//手机号
    String orderId;//订单号
    String orderDesc;//订单 描述
    String orderAmt;//订单 金额
    String realAmt;//实际 金额
    String fee;//手续费
    String transDate;//交易日期
    String transTime;//交易时间

    public KeyPay(ApiRespose apiRespose) {
        super(apiRespose);
    }

    public String userPhone() {
        return respose.getParam("mobileNo");
    }

    public String orderId() {
        return respose.getParam("orderId");
    }

    /**
     * Reads the orderDesc field, not a phone field.
     */
    public String toPhone() {
        return respose.getParam("orderDesc");
    }

    public String moneyOrder() {
        return MoneyEncoder.transferToYuan(respose.getParam("orderAmt"));
    }

    public String moneyReal() {
        return MoneyEncoder.transferToYuan(respose.getParam("realAmt"));
    }

    /**
     * Unlike the two amounts, the fee is returned without the transferToYuan conversion.
     */
    public String moneyFee() {
        return respose.getParam("fee");
    }

    public String transDate() {
        return respose.getParam("transDate");
    }

    public String transTime() {
        return respose.getParam("transTime");
    }

}
