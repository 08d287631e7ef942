package com.velnemex.index.info;

import java.util.List;

/**
 * 积分商城热门兑换
 */
public class InfoIndexGoodsHot {
    private List<GlistBean> glist;

    public List<GlistBean> getGlist() {
        return glist;
    }

    public static class GlistBean {
        private String dbgd_id;
        private String dbgd_name;
        private String dbgd_tbimage;
        private String dbgd_price;
        private String price;

        public String getDbgd_id() {
            return dbgd_id;
        }

        public String getDbgd_name() {
            return dbgd_name;
        }

        public String getDbgd_tbimage() {
            return dbgd_tbimage;
        }

        public String getDbgd_price() {
            return dbgd_price;
        }

        public String getPrice() {
            return price;
        }
    }
}
