package com.velnemex.mine.info;

/**
 * 推广页轮播图：图片、跳转地址与分享内容
 */
public class InfoMineGeneralizeBanner {

    private String img;
    private String url;
    private InfoMineGeneralizeListShare share;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public InfoMineGeneralizeListShare getShare() {
        return share;
    }
}
