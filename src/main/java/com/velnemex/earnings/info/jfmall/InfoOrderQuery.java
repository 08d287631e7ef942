package com.velnemex.earnings.info.jfmall;

import java.util.ArrayList;
import java.util.List;

/**
 * 线下收款订单
 */
public class InfoOrderQuery {

    private List<OrderListBean> order_list;
    private Object date_sts;// 每组（日或月）的笔数和金额

    public List<OrderListBean> getOrder_list() {
        if (order_list == null) {
            order_list = new ArrayList<>();
        }
        return order_list;
    }

    public Object getDate_sts() {
        return date_sts;
    }

    public static class OrderListBean {

        private String amount;
        private String pay_time;
        private String pay_date;
        private String pay_month;
        private String pay_way_img;

        public String getAmount() {
            return amount;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPay_date() {
            return pay_date;
        }

        public String getPay_month() {
            return pay_month;
        }

        public String getPay_way_img() {
            return pay_way_img;
        }
    }
}
