package com.galsara.sdk.bean;

/**
 * 终端的VIP信息
 */
@KeepClass
public class ViPTerminal {
    private String terminalNo, status, vipAmt, startDate, endDate, activateDate, buyVipFlag;

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVipAmt(String vipAmt) {
        this.vipAmt = vipAmt;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setActivateDate(String activateDate) {
        this.activateDate = activateDate;
    }

    public void setBuyVipFlag(String buyVipFlag) {
        this.buyVipFlag = buyVipFlag;
    }
}
