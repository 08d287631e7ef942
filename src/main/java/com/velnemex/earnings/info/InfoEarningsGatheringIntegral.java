/*
 * Holds an order awaiting payment: order number, method, name, amount as text, and the list of
 * InfoPayList payment options. Every field is passed through unchanged except payway.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.info.InfoPayList;

import java.util.ArrayList;

public class InfoEarningsGatheringIntegral {

    private String order_sn;
    private String method;
    private String order_name;
    private String pay_amount;
    private ArrayList<InfoPayList> payway;


    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getOrder_name() {
        return order_name;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(String pay_amount) {
        this.pay_amount = pay_amount;
    }

    /**
     * Lazily stores an empty ArrayList, so an order with no payment ways gives an empty list
     * rather than null, and additions persist in this object.
     */
    public ArrayList<InfoPayList> getPayway() {
        if (payway == null) {
            payway = new ArrayList<>();
        }
        return payway;
    }

    public void setPayway(ArrayList<InfoPayList> payway) {
        this.payway = payway;
    }
}
