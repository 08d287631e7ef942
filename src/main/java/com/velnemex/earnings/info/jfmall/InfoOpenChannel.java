package com.velnemex.earnings.info.jfmall;

import java.util.List;

/**
 * 渠道开通资料
 */
public class InfoOpenChannel {

    private String agreement_url;
    private List<ItemListBean> item_list;

    public String getAgreement_url() {
        return agreement_url;
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public static class ItemListBean {

        private String code;
        private String name;
        private String isset;// 已填写、未填写

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getIsset() {
            return isset;
        }
    }
}
