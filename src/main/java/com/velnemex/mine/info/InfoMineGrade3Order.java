/*
 * Groups an order for a grade-3 gift: the lid string, one address object and one gift object.
 * Nothing is created on demand here, so getAddress and getGift return null until the matching
 * setter has run.
 */
package com.velnemex.mine.info;

public class InfoMineGrade3Order {

    private String lid;
    private InfoMineGrade3OrderAddress address;
    private InfoMineGrade3OrderGift gift;

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public InfoMineGrade3OrderAddress getAddress() {
        return address;
    }

    public void setAddress(InfoMineGrade3OrderAddress address) {
        this.address = address;
    }

    public InfoMineGrade3OrderGift getGift() {
        return gift;
    }

    public void setGift(InfoMineGrade3OrderGift gift) {
        this.gift = gift;
    }

}
