package com.velnemex.mine.info;

/**
 * 结算卡换绑记录
 */
public class InfoMineAccountHistory {

    private String acc_no;
    private String bank_name;
    private String audit_time;

    public String getAcc_no() {
        return acc_no;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAudit_time() {
        return audit_time;
    }
}
