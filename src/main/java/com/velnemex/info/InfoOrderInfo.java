/*
 * Holds one order as plain mutable fields, with a getter and setter for each field and a nested
 * GoodsBean type for each line item. Every scalar is kept as a String, including prices, counts,
 * status and times, so any arithmetic or comparison needs parsing by the caller. Nothing is
 * computed or validated here: each getter returns exactly what its setter last stored, or null if
 * that setter never ran. The goods and payway lists are held by reference, so changes made through
 * a returned list show up in this object.
 */
package com.velnemex.info;

import java.util.ArrayList;
import java.util.List;

public class InfoOrderInfo {

    private String order_id;
    private String order_trade_no;
    /**
     * Status is a String here, while InfoOrderListIndex keeps its order_status as an int, so
     * values moved between the two need converting.
     */
    private String order_status;
    /**
     * Price-like fields, from this one through order_fare, are stored as the text they were given
     * rather than as numbers, so this class neither rounds nor checks them.
     */
    private String order_total_price;
    private String order_jf_price;
    private String order_fare;
    private String order_remark;
    /**
     * The three order_pickup fields are independent strings: setting one does not clear or fill
     * the others.
     */
    private String order_pickup_surename;
    private String order_pickup_phone;
    private String order_pickup_address;
    private String status_text;
    private String send_status_text;
    /**
     * Times such as order_add_time, order_send_time and order_confirm_time are strings, so their
     * format is whatever the setter received.
     */
    private String order_add_time;
    private String order_pay_way;
    private String coupon_value;
    /**
     * Contact fields sit on each order instance rather than in shared state, so two orders may
     * carry different values.
     */
    private String company_phone;
    private String company_qq;
    private String company_service;
    private String currency;
    private String order_send_time;
    private String order_confirm_time;
    /**
     * goods is typed as List but payway as ArrayList, so setPayway accepts only an ArrayList while
     * setGoods takes any List implementation.
     */
    private List<GoodsBean> goods;
    private ArrayList<InfoPayway> payway;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_trade_no() {
        return order_trade_no;
    }

    public void setOrder_trade_no(String order_trade_no) {
        this.order_trade_no = order_trade_no;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_total_price() {
        return order_total_price;
    }

    public void setOrder_total_price(String order_total_price) {
        this.order_total_price = order_total_price;
    }

    public String getOrder_jf_price() {
        return order_jf_price;
    }

    public void setOrder_jf_price(String order_jf_price) {
        this.order_jf_price = order_jf_price;
    }

    public String getOrder_fare() {
        return order_fare;
    }

    public void setOrder_fare(String order_fare) {
        this.order_fare = order_fare;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getOrder_pickup_surename() {
        return order_pickup_surename;
    }

    public void setOrder_pickup_surename(String order_pickup_surename) {
        this.order_pickup_surename = order_pickup_surename;
    }

    public String getOrder_pickup_phone() {
        return order_pickup_phone;
    }

    public void setOrder_pickup_phone(String order_pickup_phone) {
        this.order_pickup_phone = order_pickup_phone;
    }

    public String getOrder_pickup_address() {
        return order_pickup_address;
    }

    public void setOrder_pickup_address(String order_pickup_address) {
        this.order_pickup_address = order_pickup_address;
    }

    public String getOrder_add_time() {
        return order_add_time;
    }

    public void setOrder_add_time(String order_add_time) {
        this.order_add_time = order_add_time;
    }

    public String getOrder_pay_way() {
        return order_pay_way;
    }

    public void setOrder_pay_way(String order_pay_way) {
        this.order_pay_way = order_pay_way;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(String coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_qq() {
        return company_qq;
    }

    public void setCompany_qq(String company_qq) {
        this.company_qq = company_qq;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    public String getSend_status_text() {
        return send_status_text;
    }

    public void setSend_status_text(String send_status_text) {
        this.send_status_text = send_status_text;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through it changes
     * this order's goods.
     */
    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }

    /**
     * Works like getGoods: the returned ArrayList is the stored one, and it is null until
     * setPayway runs.
     */
    public ArrayList<InfoPayway> getPayway() {
        return payway;
    }

    public void setPayway(ArrayList<InfoPayway> payway) {
        this.payway = payway;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCompany_service() {
        return company_service;
    }

    public void setCompany_service(String company_service) {
        this.company_service = company_service;
    }

    public String getOrder_send_time() {
        return order_send_time;
    }

    public void setOrder_send_time(String order_send_time) {
        this.order_send_time = order_send_time;
    }

    public String getOrder_confirm_time() {
        return order_confirm_time;
    }

    public void setOrder_confirm_time(String order_confirm_time) {
        this.order_confirm_time = order_confirm_time;
    }

    /**
     * A static nested type, so a GoodsBean can be created without an InfoOrderInfo instance; it
     * carries one item's id, sku, name, image, prices, count and sku text, all as strings.
     */
    public static class GoodsBean {

        private String goods_id;
        private String sku_id;
        private String goods_name;
        private String goods_img;
        private String goods_price;
        private String goods_jf_price;
        /**
         * goods_num is also text, so parsing it for totals is left to callers.
         */
        private String goods_num;
        private String sku_text;

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        /**
         * Accessors here are not in field order, for example setGoods_price sits below getSku_id,
         * but each one still reads or writes only its own field.
         */
        public String getGoods_price() {
            return goods_price;
        }

        public String getGoods_jf_price() {
            return goods_jf_price;
        }

        public void setGoods_jf_price(String goods_jf_price) {
            this.goods_jf_price = goods_jf_price;
        }

        public String getSku_id() {
            return sku_id;
        }

        public void setSku_id(String sku_id) {
            this.sku_id = sku_id;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public void setGoods_num(String goods_num) {
            this.goods_num = goods_num;
        }

        public String getSku_text() {
            return sku_text;
        }

        public void setSku_text(String sku_text) {
            this.sku_text = sku_text;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public void setGoods_img(String goods_img) {
            this.goods_img = goods_img;
        }
    }
}
