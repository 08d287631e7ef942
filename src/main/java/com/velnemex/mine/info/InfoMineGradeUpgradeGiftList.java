package com.velnemex.mine.info;

/**
 * 升级好礼的一项
 */
public class InfoMineGradeUpgradeGiftList {

    private String id;
    private String img;
    private String title;
    private String des;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDes() {
        return des;
    }
}
