package com.velnemex.index.info.coupon;

public class CsmallBean {
    private String title;
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
