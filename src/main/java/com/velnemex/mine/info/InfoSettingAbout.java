package com.velnemex.mine.info;

/**
 * 关于我们、隐私条款：网页地址
 */
public class InfoSettingAbout {

    private String url;

    public String getUrl() {
        return url;
    }
}
