/*
 * Holds the grade-3 screen payload: an id string lid, a rule text tip, a list of banner image
 * strings and a list of gift entries. The two list getters create and keep an empty ArrayList when
 * the field is null, so they never return null and items a caller adds stay in this object.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

public class InfoMineGrade3 {

    private String lid;
    private String tip;//说明规则
    private List<String> banner;//轮播图
    private List<InfoMineGrade3GiftList> gift;//免费礼包

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public List<String> getBanner() {
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public void setBanner(List<String> banner) {
        this.banner = banner;
    }

    public List<InfoMineGrade3GiftList> getGift() {
        if (gift == null) {
            gift = new ArrayList<>();
        }
        return gift;
    }

    public void setGift(List<InfoMineGrade3GiftList> gift) {
        this.gift = gift;
    }
}
