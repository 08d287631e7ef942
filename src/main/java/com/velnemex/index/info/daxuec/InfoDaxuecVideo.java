package com.velnemex.index.info.daxuec;

/**
 * 大学城视频课程
 */
public class InfoDaxuecVideo {
    private String title;
    private String desc;
    private String img;
    private String times;
    private String price;
    private String oprice;
    private String video;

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
}
