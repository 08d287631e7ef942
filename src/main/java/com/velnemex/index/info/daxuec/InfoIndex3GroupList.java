package com.velnemex.index.info.daxuec;

public class InfoIndex3GroupList {
    private String id;
    private int dbgd_type;
    private String title;
    private String desc;
    private String img;
    private String times;
    private String price;
    private String oprice;
    private String video;
    private String url;

    public String getId() {
        return id;
    }

    public int getDbgd_type() {
        return dbgd_type;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getImg() {
        return img;
    }

    public String getTimes() {
        return times;
    }

    public String getPrice() {
        return price;
    }

    public String getOprice() {
        return oprice;
    }

    public String getVideo() {
        return video;
    }

    public String getUrl() {
        return url;
    }
}
