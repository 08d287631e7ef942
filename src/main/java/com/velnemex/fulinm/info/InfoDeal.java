package com.velnemex.fulinm.info;

import java.util.List;

/**
 * 交易记录：一页记录与总交易额
 */
public class InfoDeal {
    private String total_amount;
    private List<ListBean> list;

    public String getTotal_amount() {
        return total_amount;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * id : 记录id
         * icon : 图标
         * title : 交易名称
         * amount : 金额
         * datetime : 交易时间
         * status : 交易状态，如 交易成功
         */
        private String id;
        private String icon;
        private String title;
        private String amount;
        private String datetime;
        private String status;

        public String getId() {
            return id;
        }

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getAmount() {
            return amount;
        }

        public String getDatetime() {
            return datetime;
        }

        public String getStatus() {
            return status;
        }
    }
}
