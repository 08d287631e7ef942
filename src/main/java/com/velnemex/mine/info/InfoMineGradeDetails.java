/*
 * Holds grade detail data: price and old price, three day counts, an activity title and text, an
 * invite count and a team list. Several getters do not return the raw field. Price and old price
 * go through ToolsText.getText with "0", the day getters append 天, ucount is read as an int, and
 * ulist is created on first read. The Desc methods wrap those getter results in fixed Chinese
 * labels for display.
 */
package com.velnemex.mine.info;

import android.text.TextUtils;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoMineGradeDetails {

    private String id;
    private String title;
    private String price;
    private String charge_desc;
    private String old_price;
    private String last_give_day;
    private String last_vip_day;
    private String last_total_day;
    private String active_title;
    private String active_desc;
    private String ucount;
    private List<InfoMineGradeDetailsTeam> ulist;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The stored text and "0" both go to ToolsText.getText, and getPriceDesc builds on this result
     * rather than on the raw field.
     */
    public String getPrice() {
        return ToolsText.getText(price,"0");
    }

    /**
     * getPrice's result sits between the label and 元, so a getPrice of 9.9 gives 支付金额：9.9元.
     */
    public String getPriceDesc(){
        return "支付金额："+getPrice()+"元";
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCharge_desc() {
        return charge_desc;
    }

    public void setCharge_desc(String charge_desc) {
        this.charge_desc = charge_desc;
    }

    /**
     * 元 is appended on every call, whatever old_price holds, so the returned text is never empty;
     * isHaveOldPrice is the separate check on the field.
     */
    public String getOld_price(){
        return ToolsText.getText(old_price,"0")+"元";
    }

    /**
     * True only when ToolsText.getText(old_price) is neither null nor zero-length by
     * TextUtils.isEmpty.
     */
    public boolean isHaveOldPrice(){
        return !TextUtils.isEmpty(ToolsText.getText(old_price));
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getActive_title() {
        return active_title;
    }

    public void setActive_title(String active_title) {
        this.active_title = active_title;
    }

    public String getActive_desc() {
        return active_desc;
    }

    public void setActive_desc(String active_desc) {
        this.active_desc = active_desc;
    }

    /**
     * 天 is appended to the ToolsText.getText result, so a value of 30 reads 30天; the vip and total
     * day getters below follow the same pattern.
     */
    public String getLast_give_day() {
        return ToolsText.getText(last_give_day,"")+"天";
    }

    public void setLast_give_day(String last_give_day) {
        this.last_give_day = last_give_day;
    }

    public String getLast_vip_day() {
        return ToolsText.getText(last_vip_day,"")+"天";
    }

    public void setLast_vip_day(String last_vip_day) {
        this.last_vip_day = last_vip_day;
    }

    public String getLast_total_day() {
        return ToolsText.getText(last_total_day,"")+"天";
    }

    public void setLast_total_day(String last_total_day) {
        this.last_total_day = last_total_day;
    }

    /**
     * Uses the int from getUcount, so an invite count of 3 reads 累计邀请（3人）.
     */
    public String getUcountDesc(){
        return "累计邀请（"+getUcount()+"人）";
    }

    /**
     * The count is kept as text and converted by ToolsText.getInt on each call.
     */
    public int getUcount() {
        return ToolsText.getInt(ucount);
    }

    public void setUcount(String ucount) {
        this.ucount = ucount;
    }

    /**
     * Creates and keeps an empty list when ulist is null, so callers get a list they can add to.
     */
    public List<InfoMineGradeDetailsTeam> getUlist() {
        if (ulist == null){
            ulist = new ArrayList<>();
        }
        return ulist;
    }

    public void setUlist(List<InfoMineGradeDetailsTeam> ulist) {
        this.ulist = ulist;
    }

}
