package com.velnemex.earnings.info;

/**
 * 提现申请页面
 */
public class InfoEarningsIncomeWithdraw {

    private String amount;// 可提现金额
    private String tip;// 提示

    public String getAmount() {
        return amount;
    }

    public String getTip() {
        return tip;
    }
}
