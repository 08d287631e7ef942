package com.velnemex.earnings.info.haitun;

/**
 * 收款下单结果
 */
public class InfoCommitHT {

    private String order_no;
    private String url;// 客服链接

    public String getOrder_no() {
        return order_no;
    }

    public String getUrl() {
        return url;
    }
}
