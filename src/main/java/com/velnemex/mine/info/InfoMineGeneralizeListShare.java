package com.velnemex.mine.info;

import com.velnemex.base.info.InfoShareMinApp;

/**
 * 推广内容的分享信息，minapp 有值时以小程序分享
 */
public class InfoMineGeneralizeListShare {

    private String title;
    private String desc;
    private String url;
    private String logo;
    private InfoShareMinApp minapp;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getLogo() {
        return logo;
    }

    public InfoShareMinApp getMinapp() {
        return minapp;
    }
}
