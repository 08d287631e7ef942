/*
 * Holds a promotion detail page: background image, title texts, invite and money totals, two
 * bottom buttons of one shared type and a list of card records. All values except the record list
 * are returned as set and may be null. The record list is created and stored on first read, so it
 * is never null.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

public class InfoMineGeneralizeDetails {
    private String bg_img;
    private String title_site;
    private String title_name;
    private String total_invite;
    private String total_money;
    /**
     * bottom_btn and bottom_btn_tiny share InfoMineGeneralizeDetailsBtn, so both buttons carry the
     * same set of fields.
     */
    private InfoMineGeneralizeDetailsBtn bottom_btn;
    private InfoMineGeneralizeDetailsBtn bottom_btn_tiny;
    private List<InfoMineGeneralizeDetailsRecord> card_record;

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public String getTitle_site() {
        return title_site;
    }

    public void setTitle_site(String title_site) {
        this.title_site = title_site;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    /**
     * The invite count and money total stay strings and get no fallback, unlike the counters in
     * InfoMineGeneralizeCard, so a view must handle null.
     */
    public String getTotal_invite() {
        return total_invite;
    }

    public void setTotal_invite(String total_invite) {
        this.total_invite = total_invite;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public InfoMineGeneralizeDetailsBtn getBottom_btn() {
        return bottom_btn;
    }

    public void setBottom_btn(InfoMineGeneralizeDetailsBtn bottom_btn) {
        this.bottom_btn = bottom_btn;
    }

    public InfoMineGeneralizeDetailsBtn getBottom_btn_tiny() {
        return bottom_btn_tiny;
    }

    public void setBottom_btn_tiny(InfoMineGeneralizeDetailsBtn bottom_btn_tiny) {
        this.bottom_btn_tiny = bottom_btn_tiny;
    }

    public List<InfoMineGeneralizeDetailsRecord> getCard_record() {
        if (card_record == null) {
            card_record = new ArrayList<>();
        }
        return card_record;
    }

    public void setCard_record(List<InfoMineGeneralizeDetailsRecord> card_record) {
        this.card_record = card_record;
    }
}
