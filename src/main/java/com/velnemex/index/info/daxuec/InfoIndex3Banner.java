package com.velnemex.index.info.daxuec;

/**
 * 大学城首页轮播图
 */
public class InfoIndex3Banner {
    private String title;
    private String tbimage;
    private String link_url;

    public String getTitle() {
        return title;
    }

    public String getTbimage() {
        return tbimage;
    }

    public String getLink_url() {
        return link_url;
    }
}
