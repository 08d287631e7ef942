package com.velnemex.fulinm.info;

import java.io.Serializable;

/**
 * 开户支行：bankId 为支行号
 */
public class InfoFlmBranch implements Serializable {
    private String bankId;
    private String bankName;
    private String bankIcon;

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

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }
}
