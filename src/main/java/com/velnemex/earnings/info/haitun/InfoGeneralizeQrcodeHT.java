package com.velnemex.earnings.info.haitun;

/**
 * 推广二维码
 */
public class InfoGeneralizeQrcodeHT {

    private String img;// 背景图
    private String url;// 二维码内容

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
