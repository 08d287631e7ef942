/*
 * Holds one order: id, trade number, add time, total price, payment way, status code and status
 * text, and the list of InfoJiasuduOrderGoods in it. All values are stored as strings and returned
 * raw with two exceptions. The status is converted to an int on read through ToolsText.getInt. The
 * goods list is created on first read when it is null.
 */
package com.velnemex.index.info.jiasudu;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoJiasuduOrder {

    private String order_id;
    private String order_trade_no;
    private String order_add_time;
    private String order_total_price;
    private String order_pay_way;
    private String order_status;
    private String status_text;
    private List<InfoJiasuduOrderGoods> goodsList;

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

    public String getOrder_pay_way() {
        return order_pay_way;
    }

    public void setOrder_pay_way(String order_pay_way) {
        this.order_pay_way = order_pay_way;
    }

    /**
     * The setter takes a string but this getter returns an int, so callers work with the converted
     * number and never with the stored text. status_text is kept separately and is not derived
     * from this value.
     */
    public int getOrder_status() {
        return ToolsText.getInt(order_status);
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getStatus_text() {
        return status_text;
    }

    public void setStatus_text(String status_text) {
        this.status_text = status_text;
    }

    /**
     * Created and stored on first read when null, so the same list comes back each time and
     * changes a caller makes persist.
     */
    public List<InfoJiasuduOrderGoods> getGoodsList() {
        if (goodsList == null) {
            goodsList = new ArrayList<>();
        }
        return goodsList;
    }

    public void setGoodsList(List<InfoJiasuduOrderGoods> goodsList) {
        this.goodsList = goodsList;
    }
}
