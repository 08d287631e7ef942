/*
 * Holds an income source detail response: one Result1 object and two lists, result2 and result3,
 * whose items are both of type InfoEarningsIncomeSourceDetailsResult2. Every getter creates an
 * empty value on first access when its field is null, so callers can read or iterate without null
 * checks. Setters store whatever is passed, null included, and the next getter call then replaces
 * a null with a fresh empty value.
 */
package com.velnemex.earnings.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益来源详情
 */
public class InfoEarningsIncomeSourceDetails {

    private InfoEarningsIncomeSourceDetailsResult1 result1;//昨日（今日）金额
    private List<InfoEarningsIncomeSourceDetailsResult2> result2;//明细
    private List<InfoEarningsIncomeSourceDetailsResult2> result3;//在途账单

    public InfoEarningsIncomeSourceDetailsResult1 getResult1() {
        if (result1 == null) {
            result1 = new InfoEarningsIncomeSourceDetailsResult1();
        }
        return result1;
    }

    public void setResult1(InfoEarningsIncomeSourceDetailsResult1 result1) {
        this.result1 = result1;
    }

    public List<InfoEarningsIncomeSourceDetailsResult2> getResult2() {
        if (result2 == null) {
            result2 = new ArrayList<>();
        }
        return result2;
    }

    public void setResult2(List<InfoEarningsIncomeSourceDetailsResult2> result2) {
        this.result2 = result2;
    }

    public List<InfoEarningsIncomeSourceDetailsResult2> getResult3() {
        if (result3 == null) {
            result3 = new ArrayList<>();
        }
        return result3;
    }

    public void setResult3(List<InfoEarningsIncomeSourceDetailsResult2> result3) {
        this.result3 = result3;
    }
}
