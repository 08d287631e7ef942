/*
 * Plain holder for an income channel string and a money string; both getters return null until the
 * field is set.
 */
package com.velnemex.earnings.info;

/**
 * 昨日（今日）金额
 */
public class InfoEarningsIncomeSourceDetailsResult1 {

    private String income_channel; //收益渠道
    private String money; //金额

    public String getIncome_channel() {
        return income_channel;
    }

    public void setIncome_channel(String income_channel) {
        this.income_channel = income_channel;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
