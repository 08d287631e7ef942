/*
 * Pairs an earnings summary with its list of withdrawal records. Both getters create and store an
 * empty default when the field is null.
 */
package com.velnemex.earnings.info;

import java.util.ArrayList;
import java.util.List;

public class InfoEarningsIncome {

    /**
     * income
     * list
     */

    // 收益统计
    private InfoEarningsIncomeIndex income;
    // 收益明细
    private List<InfoEarningsIncomeList> list;


    /**
     * Creating an InfoEarningsIncomeIndex here lets callers use getTotal_amount and getWithdraw
     * even when no summary was sent.
     */
    public InfoEarningsIncomeIndex getIncome() {
        if (income == null) {
            income = new InfoEarningsIncomeIndex();
        }
        return income;
    }

    public void setIncome(InfoEarningsIncomeIndex income) {
        this.income = income;
    }

    public List<InfoEarningsIncomeList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public void setList(List<InfoEarningsIncomeList> list) {
        this.list = list;
    }
}
