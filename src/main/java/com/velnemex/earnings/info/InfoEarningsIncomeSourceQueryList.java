package com.velnemex.earnings.info;

/**
 * 收入记录
 */
public class InfoEarningsIncomeSourceQueryList {

    private String id;
    private String order_no;// 订单号
    private String amount;// 金额
    private String time;// 时间

    public String getId() {
        return id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getAmount() {
        return amount;
    }

    public String getTime() {
        return time;
    }
}
