package com.velnemex.earnings.info;

/**
 * 收入明细的一行
 */
public class InfoEarningsIncomeSourceDetailsResult2 {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
