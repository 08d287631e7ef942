package com.velnemex.mine.info;

/**
 * 可推广的文章
 */
public class InfoMineGeneralizeList {

    private String title;
    private String desc;
    private String logo;
    private String url;
    private String create_time;
    private String view;//阅读数
    private InfoMineGeneralizeListShare share;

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

    public String getCreate_time() {
        return create_time;
    }

    public String getView() {
        return view;
    }

    public InfoMineGeneralizeListShare getShare() {
        return share;
    }
}
