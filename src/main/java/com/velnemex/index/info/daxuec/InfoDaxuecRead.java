package com.velnemex.index.info.daxuec;

/**
 * 大学城阅读
 */
public class InfoDaxuecRead {
    private String title;
    private String desc;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
