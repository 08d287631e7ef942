package com.velnemex.fulinm.info;

import java.util.List;

/**
 * POS申领的物流信息
 */
public class InfoExpress {
    private String exp_address;
    private String exp_company;
    private String exp_number;
    private String exp_statue;
    private String tips;
    private List<ExpMessagesBean> exp_messages;

    public String getExp_address() {
        return exp_address;
    }

    public String getExp_company() {
        return exp_company;
    }

    public String getExp_number() {
        return exp_number;
    }

    public String getExp_statue() {
        return exp_statue;
    }

    public String getTips() {
        return tips;
    }

    public List<ExpMessagesBean> getExp_messages() {
        return exp_messages;
    }

    public static class ExpMessagesBean {
        /**
         * time : t1 日期 t2 时间
         * context : 物流动态
         */
        private TimeBean time;
        private String context;

        public TimeBean getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }

        public static class TimeBean {
            private String t1;
            private String t2;

            public String getT1() {
                return t1;
            }

            public String getT2() {
                return t2;
            }
        }
    }
}
