package com.velnemex.mine.info;

/**
 * 领取礼包时确认的礼包
 */
public class InfoMineGrade3OrderGift {

    private String img;
    private String title;
    private String price;

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }
}
