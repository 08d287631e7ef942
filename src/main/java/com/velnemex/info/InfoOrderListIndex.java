/*
 * Holds one row of an order list as mutable fields, each read and written through a plain getter
 * and setter with no checks or conversion. Unlike InfoOrderInfo, the status here is an int, line
 * items are InfoOrderGoods kept in goodsList, and payway is typed as a List.
 */
package com.velnemex.info;

import java.util.ArrayList;
import java.util.List;

public class InfoOrderListIndex {

    private String order_id;
    private String order_trade_no;
    private String order_add_time;
    private String order_total_price;
    private String order_fare;
    private String order_pay_way;
    /**
     * Because this is an int, an unset status reads as 0 rather than null, and code testing for a
     * missing status cannot tell it apart from a real 0.
     */
    private int order_status;
    private String status_text;
    private String send_status_text;
    /**
     * goodsList requires an ArrayList while payway accepts any List; both are stored by reference
     * and start as null.
     */
    private ArrayList<InfoOrderGoods> goodsList;
    private List<InfoPayway> payway;
    /**
     * order_type, order_charge_level and share_info are plain strings, with no parsing or defaults
     * in this class.
     */
    private String order_type;
    private String order_charge_level;
    private String order_jf_price;
    private String share_info;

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

    public String getOrder_add_time() {
        return order_add_time;
    }

    public void setOrder_add_time(String order_add_time) {
        this.order_add_time = order_add_time;
    }

    public String getOrder_total_price() {
        return order_total_price;
    }

    public void setOrder_total_price(String order_total_price) {
        this.order_total_price = order_total_price;
    }

    public String getOrder_fare() {
        return order_fare;
    }

    public void setOrder_fare(String order_fare) {
        this.order_fare = order_fare;
    }

    public String getOrder_pay_way() {
        return order_pay_way;
    }

    public void setOrder_pay_way(String order_pay_way) {
        this.order_pay_way = order_pay_way;
    }

    /**
     * Returns the primitive directly, so callers get 0 from a fresh instance instead of having to
     * check for null.
     */
    public int getOrder_status() {
        return order_status;
    }

    public void setOrder_status(int order_status) {
        this.order_status = order_status;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_charge_level() {
        return order_charge_level;
    }

    public void setOrder_charge_level(String order_charge_level) {
        this.order_charge_level = order_charge_level;
    }

    public String getShare_info() {
        return share_info;
    }

    public void setShare_info(String share_info) {
        this.share_info = share_info;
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
     * Hands back the stored list, not a copy, so callers that edit it change this object's items.
     */
    public ArrayList<InfoOrderGoods> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<InfoOrderGoods> goodsList) {
        this.goodsList = goodsList;
    }

    public List<InfoPayway> getPayway() {
        return payway;
    }

    public void setPayway(List<InfoPayway> payway) {
        this.payway = payway;
    }

    /**
     * order_jf_price stays text here as it does in InfoOrderInfo, so both classes hand out the
     * same type for it.
     */
    public String getOrder_jf_price() {
        return order_jf_price;
    }

    public void setOrder_jf_price(String order_jf_price) {
        this.order_jf_price = order_jf_price;
    }
}
