package com.callalio.pay.info;

import java.util.List;

/**
 * 项目下单（order/prorder）的返回：订单号和可用的支付方式
 */
public class InfoProjectOrder {

    private String order_sn;
    private List<PaywayBean> payway;

    public String getOrder_sn() {
        return order_sn;
    }

    public List<PaywayBean> getPayway() {
        return payway;
    }

    public static class PaywayBean {

        private int id;

        public int getId() {
            return id;
        }
    }
}
