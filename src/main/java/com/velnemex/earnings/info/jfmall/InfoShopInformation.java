package com.velnemex.earnings.info.jfmall;

/**
 * 店铺信息
 */
public class InfoShopInformation {

    private String name;
    private String logo;
    private String industry;// 行业类目id，一级|二级
    private String service_time;
    private String business;
    private String address;
    private String phone;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getIndustry() {
        return industry;
    }

    public String getService_time() {
        return service_time;
    }

    public String getBusiness() {
        return business;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }
}
