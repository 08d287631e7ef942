/*
 * Holds order_sn, order_name, pay_amount, method and a list of InfoPayway entries, each with a
 * getter and a setter and no further logic. pay_amount is kept as text, so any arithmetic on it
 * needs parsing first. Fields that are never set stay null.
 */
package com.velnemex.info;

import java.util.List;

public class InfoOrderBuild {

    private String order_sn;
    private String order_name;
    private String pay_amount;
    private String method;
    private List<InfoPayway> payway;

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object.
     */
    public List<InfoPayway> getPayway() {
        return payway;
    }

    public void setPayway(List<InfoPayway> payway) {
        this.payway = payway;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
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

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }
}
