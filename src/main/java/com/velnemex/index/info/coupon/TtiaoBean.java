package com.velnemex.index.info.coupon;

public class TtiaoBean {
    private String title;

    public String getTitle() {
        return title;
    }
}
