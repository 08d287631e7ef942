package com.velnemex.index.info;

/**
 * 首页轮播图
 */
public class InfoIndexBanner {
    private String title;
    private String tbimage;
    private int link_type;
    private String link_url;

    public String getTitle() {
        return title;
    }

    public String getTbimage() {
        return tbimage;
    }

    public int getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }
}
