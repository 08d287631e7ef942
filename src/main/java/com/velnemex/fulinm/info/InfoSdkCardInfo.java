package com.velnemex.fulinm.info;

/**
 * SDK查询到的结算卡
 */
public class InfoSdkCardInfo {
    private String cardNo;
    private String bankId;
    private String bankBranchId;
    private String bankBranchName;
    private String bankProvinceId;
    private String bankCityId;

    public String getCardNo() {
        return cardNo;
    }

    public String getBankId() {
        return bankId;
    }

    public String getBankBranchId() {
        return bankBranchId;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public String getBankProvinceId() {
        return bankProvinceId;
    }

    public String getBankCityId() {
        return bankCityId;
    }
}
