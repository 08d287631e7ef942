package com.velnemex.mine.info;

/**
 * 默认结算卡
 */
public class InfoMineAccountBank {

    private String bank_name;
    private String acc_no;

    public String getBank_name() {
        return bank_name;
    }

    public String getAcc_no() {
        return acc_no;
    }
}
