/*
 * Holds a total amount string and a list of channel entries; the list getter creates an empty list
 * on first access, so it never returns null.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益来源查询
 */
public class InfoEarningsIncomeSourceQuery {

    private String total_amount;//查询收益金额
    private List<InfoEarningsIncomeSourceQueryList> list;//渠道列表

    public String getTotal_amount() {
        // Returns ToolsText.getText applied to the field with "0.00" as its second argument, never
        // the raw field.
        return ToolsText.getText(total_amount, "0.00");
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public List<InfoEarningsIncomeSourceQueryList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<InfoEarningsIncomeSourceQueryList> list) {
        this.list = list;
    }
}
