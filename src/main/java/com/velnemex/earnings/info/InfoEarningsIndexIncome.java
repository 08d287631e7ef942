/*
 * Holds income figures as strings. Four of the getters pass the stored value through
 * ToolsText.getText with a second argument: total_amount uses "0.00" while withdraw, yesterday and
 * today use "0", so whatever getText produces from that argument differs in format between them.
 * income_bg is returned unchanged and can be null.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 顶部盘
 */
public class InfoEarningsIndexIncome {

    private String total_amount;//总收益
    private String withdraw;//可提现
    private String yesterday;//昨日收益
    private String today;//今日收益
    private String income_bg;//收益的背景图片

    public String getTotal_amount() {
        return ToolsText.getText(total_amount, "0.00");
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public String getWithdraw() {
        return ToolsText.getText(withdraw, "0");
    }

    public void setWithdraw(String withdraw) {
        this.withdraw = withdraw;
    }

    public String getYesterday() {
        return ToolsText.getText(yesterday, "0");
    }

    public void setYesterday(String yesterday) {
        this.yesterday = yesterday;
    }

    public String getToday() {
        return ToolsText.getText(today, "0");
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getIncome_bg() {
        return income_bg;
    }

    public void setIncome_bg(String income_bg) {
        this.income_bg = income_bg;
    }
}
