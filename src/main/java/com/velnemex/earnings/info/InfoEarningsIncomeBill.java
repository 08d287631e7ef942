/*
 * Groups one month's bill entries (InfoEarningsIncomeBillList) under a single month value, and
 * creates and stores an empty entry list when none is set.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoEarningsIncomeBill {

    /**
     * month
     * order_list
     */

    // 本月收益，分组标识
    private String month;
    // 账单列表
    private List<InfoEarningsIncomeBillList> order_list;

    /**
     * Read through ToolsText.getText with "0.00" as the second argument, the same treatment the
     * bill entries' amount getters use.
     */
    public String getMonth() {
        return ToolsText.getText(month, "0.00");
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<InfoEarningsIncomeBillList> getOrder_list() {
        if (order_list == null) {
            order_list = new ArrayList<>();
        }
        return order_list;
    }

    public void setOrder_list(List<InfoEarningsIncomeBillList> order_list) {
        this.order_list = order_list;
    }
}
