package com.callalio.mallcenter.info;

import java.util.List;

/**
 * 退款详情（refund/detail）：当前状态、处理经过、最后处理人、商家和可点的按钮
 */
public class Buy9580InfoRefundDetail {

    private String status_title;
    private String status_body;
    private List<String> status_details;
    private String last_replier;
    private String last_replier_img;
    private String supplier_name;
    private String supplier_phone;
    private List<BtnsBean> btns;

    public String getStatus_title() {
        return status_title;
    }

    public String getStatus_body() {
        return status_body;
    }

    public List<String> getStatus_details() {
        return status_details;
    }

    public String getLast_replier() {
        return last_replier;
    }

    public String getLast_replier_img() {
        return last_replier_img;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public String getSupplier_phone() {
        return supplier_phone;
    }

    public List<BtnsBean> getBtns() {
        return btns;
    }

    /**
     * 一个按钮：btnlink 是 apply、cancel、express 或 viewexp
     */
    public static class BtnsBean {

        private String btntext;
        private String btnlink;

        public String getBtntext() {
            return btntext;
        }

        public String getBtnlink() {
            return btnlink;
        }
    }
}
