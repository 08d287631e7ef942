package com.velnemex.earnings.info;

/**
 * 收益首页轮播图
 */
public class InfoEarningsIndexBanner {

    private String bg_img;// 图片
    private String link_url;// 点击跳转的链接

    public String getBg_img() {
        return bg_img;
    }

    public String getLink_url() {
        return link_url;
    }
}
