/*
 * Bean for an order awaiting payment: order number, method, name, amount and the list of payment
 * options. A helper copies the order fields into a WannooPayExtra for the payment step.
 */
package com.velnemex.base.info;

import com.velnemex.base.user.pay.WannooPayExtra;

import java.util.ArrayList;

public class InfoOrderPayInfo {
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
     * Creates and stores an empty list when payway is null, so callers never get null. Items added
     * to the returned list stay in this object.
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


    /**
     * Builds a new WannooPayExtra on each call from the four order fields. The payway list is not
     * carried over.
     */
    public WannooPayExtra getPayExtra() {
        WannooPayExtra payExtra = new WannooPayExtra();
        payExtra.setOrder_sn(getOrder_sn());
        payExtra.setMethod(getMethod());
        payExtra.setPay_amount(getPay_amount());
        payExtra.setOrder_name(getOrder_name());
        return payExtra;
    }
}
