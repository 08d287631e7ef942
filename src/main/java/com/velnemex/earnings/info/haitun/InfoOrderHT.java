package com.velnemex.earnings.info.haitun;

import java.util.List;

/**
 * 订单记录
 */
public class InfoOrderHT {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String order_trade_no;
        private String order_amount;
        private String fee;
        private String order_remark;
        private String order_status;
        private String order_add_time;
        private String order_channel;
        private String img;

        public String getOrder_trade_no() {
            return order_trade_no;
        }

        public String getOrder_amount() {
            return order_amount;
        }

        public String getFee() {
            return fee;
        }

        public String getOrder_remark() {
            return order_remark;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_add_time() {
            return order_add_time;
        }

        public String getOrder_channel() {
            return order_channel;
        }

        public String getImg() {
            return img;
        }
    }
}
