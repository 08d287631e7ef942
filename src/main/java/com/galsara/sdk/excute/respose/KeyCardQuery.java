package com.galsara.sdk.excute.respose;

import com.galsara.sdk.bean.KeepClass;
import com.galsara.sdk.excute.ApiRespose;

/**
 * 功能：卡查询
 * 描述：查询全部卡信息
 */
@KeepClass
public class KeyCardQuery extends Key {
    /**
     * key	必须？	类型	描述
     * customerId	是	string	用户id
     * customerName	是	string	用户姓名
     * cardNo	是	string	银行卡号,后面4位数字，前面为*号
     * cardIdx	是	string	银联卡类型：
     * 0：储蓄卡
     * 1：信用卡
     * bankId	是	string	银行id
     * bankName	是	string	银行名称
     * bankIcon	是	string	银行图标
     * bankCityId	是	string	银行所在城市id
     * bankProvinceId	是	string	银行所在省份id
     * bankBranchId	是	string	分行id
     * bankBranchName	是	string	分行名称
     * isDefault	是	string	是否是默认卡
     * 0：不是
     * 1：是
     * bindDate	是	string	绑定时间
     */
    String customerId;
    String customerName;
    String cardNo;
    String cardIdx;
    String bankId;
    String bankName;
    String bankIcon;
    String bankProvinceId;
    String bankCityId;
    String bankBranchId;
    String bankBranchName;
    String isDefault;
    String bindDate;


    public KeyCardQuery(ApiRespose apiRespose) {
        super(apiRespose);
    }

    public String customerId() {
        return respose.getParam("customerId");
    }

    public String customerName() {
        return respose.getParam("customerName");
    }

    /**
     * Per the table above, only the last four digits are visible; the rest are masked with *.
     */
    public String cardNo() {
        return respose.getParam("cardNo");
    }

    /**
     * Per the table above, "0" is a debit card and "1" a credit card.
     */
    public String cardIdx() {
        return respose.getParam("cardIdx");
    }

    public String bankId() {
        return respose.getParam("bankId");
    }

    public String bankName() {
        return respose.getParam("bankName");
    }

    public String bankIcon() {
        return respose.getParam("bankIcon");
    }

    public String bankProvinceId() {
        return respose.getParam("bankProvinceId");
    }

    public String bankCityId() {
        return respose.getParam("bankCityId");
    }

    public String bankBranchId() {
        return respose.getParam("bankBranchId");
    }

    public String bankBranchName() {
        return respose.getParam("bankBranchName");
    }

    /**
     * Per the table above, "1" marks the default card and "0" any other.
     */
    public String isDefault() {
        return respose.getParam("isDefault");
    }

    public String bindDate() {
        return respose.getParam("bindDate");
    }
}
