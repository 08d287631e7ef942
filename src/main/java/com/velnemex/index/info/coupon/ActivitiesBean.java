package com.velnemex.index.info.coupon;

public class ActivitiesBean {
    private String imgUrl;
    private String linkUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
