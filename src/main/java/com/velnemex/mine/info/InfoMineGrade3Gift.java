package com.velnemex.mine.info;

/**
 * V3礼包详情的外层
 */
public class InfoMineGrade3Gift {

    private InfoMineGrade3GiftDetails gift;

    public InfoMineGrade3GiftDetails getGift() {
        return gift;
    }
}
