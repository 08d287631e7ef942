package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * V3礼包详情：标题、价格、轮播图，content 为介绍网页地址
 */
public class InfoMineGrade3GiftDetails {

    private String title;
    private String price;
    private String content;
    private List<String> imgs;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImgs() {
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        return imgs;
    }
}
