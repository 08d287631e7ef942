package com.velnemex.touchnfc.info;

import java.util.List;

/**
 * 商户的商铺列表
 */
public class InfoShopList {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String shop_code;
        private String shop_name;
        private String mcc_name;
        private String submcc_name;
        private String province_name;
        private String city_name;
        private String county_name;
        private boolean check;

        public String getShop_code() {
            return shop_code;
        }

        public String getShop_name() {
            return shop_name;
        }

        public String getMcc_name() {
            return mcc_name;
        }

        public String getSubmcc_name() {
            return submcc_name;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCounty_name() {
            return county_name;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
