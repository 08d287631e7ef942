package com.velnemex.fulinm.info;

import java.io.Serializable;

/**
 * 开户银行
 */
public class InfoFlmBank implements Serializable {
    private String bankId;
    private String bankName;

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }
}
