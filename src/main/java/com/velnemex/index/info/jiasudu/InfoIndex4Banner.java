package com.velnemex.index.info.jiasudu;

/**
 * 加速度首页轮播图
 */
public class InfoIndex4Banner {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
