package com.velnemex.mine.info;

/**
 * 积分充值订单
 */
public class InfoJfOrder {

    private String order_no;
    private String order_name;
    private String pay_amount;

    public String getOrder_no() {
        return order_no;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }
}
