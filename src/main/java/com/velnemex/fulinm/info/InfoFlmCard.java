package com.velnemex.fulinm.info;

/**
 * 已绑定的银行卡（flm/cardinfo）：acc_no 卡号，branch 开户支行
 */
public class InfoFlmCard {
    private String acc_no;
    private String branch;

    public String getAcc_no() {
        return acc_no;
    }

    public String getBranch() {
        return branch;
    }
}
