/*
 * Holds the earnings summary: total and withdrawable amounts as text.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;

public class InfoEarningsIncomeIndex {

    // 总收益
    private String total_amount;
    // （当前可提现金额￥xxx）
    private String withdraw;

    public String getTotal_amount() {
        return ToolsText.getText(total_amount, "0.00");
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Returns a display label: the fixed Chinese prefix directly followed by the amount text, with
     * no separator or currency sign.
     */
    public String getWithdraw() {
        return "当前可提现金额" + ToolsText.getText(withdraw, "0.00");
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }
}
