package com.velnemex.mine.info;

/**
 * VIP专区的一个免费礼包
 */
public class InfoMineGrade3GiftList {

    private String id;
    private String img;
    private String title;
    private String price;

    public String getId() {
        return id;
    }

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
