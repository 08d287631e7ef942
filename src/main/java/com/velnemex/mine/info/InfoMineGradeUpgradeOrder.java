package com.velnemex.mine.info;

import com.velnemex.base.info.InfoPayList;

import java.util.ArrayList;

/**
 * 升级订单：订单号、名称、金额与可用的支付方式
 */
public class InfoMineGradeUpgradeOrder {

    private String order_sn;
    private String order_name;
    private String pay_amount;
    private ArrayList<InfoPayList> payway;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getOrder_name() {
        return order_name;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public ArrayList<InfoPayList> getPayway() {
        if (payway == null) {
            payway = new ArrayList<>();
        }
        return payway;
    }
}
