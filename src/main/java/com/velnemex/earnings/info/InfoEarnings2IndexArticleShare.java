package com.velnemex.earnings.info;

/**
 * 文章分享信息
 */
public class InfoEarnings2IndexArticleShare {

    private String title;
    private String desc;
    private String logo;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getUrl() {
        return url;
    }
}
