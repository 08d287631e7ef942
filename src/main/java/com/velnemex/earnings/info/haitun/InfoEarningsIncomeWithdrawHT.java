package com.velnemex.earnings.info.haitun;

/**
 * 佣金提现页面
 */
public class InfoEarningsIncomeWithdrawHT {

    private String amount;
    private String tax;// 税率
    private String tip1;
    private String tip2;
    private String bank_name;
    private String bank_number;

    public String getAmount() {
        return amount;
    }

    public String getTax() {
        return tax;
    }

    public String getTip1() {
        return tip1;
    }

    public String getTip2() {
        return tip2;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getBank_number() {
        return bank_number;
    }
}
