package com.velnemex.index.info.coupon;

public class BannersBean {
    private String imgUrl;
    private String linkType;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getLinkType() {
        return linkType;
    }
}
