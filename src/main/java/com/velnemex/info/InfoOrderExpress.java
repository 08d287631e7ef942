package com.velnemex.info;

import java.util.List;

/**
 * 订单物流（order/express）：快递公司、单号、是否签收（ischeck 为 "1"）和每一步的轨迹
 */
public class InfoOrderExpress {

    private String express_name;
    private String nu;
    private String ischeck;
    private List<DataBean> data;

    public String getExpress_name() {
        return express_name;
    }

    public String getNu() {
        return nu;
    }

    public String getIscheck() {
        return ischeck;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
