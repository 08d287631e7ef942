/*
 * Holds a promotion summary with the same fields and counter handling as InfoMineGeneralizeCard,
 * plus an intro title, an intro background and a list of intro text lines. The counters go through
 * ToolsText.getText with a second string argument. The two string lists never come back null, but
 * only groups keeps the empty list it creates.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;

public class InfoMineGeneralizeRefuel {
    private String avatar;
    private String income;//": "1175707.10",
    private String total;//": "34907",
    private String today;//": "0",
    private InfoMineGeneralizeCardBtn bottom_btn;
    private Object list;//": [],
    private ArrayList<String> groups;//": null
    private String intro_title;
    private String intro_bg;
    private ArrayList<String> intro_text;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIncome() {
        return ToolsText.getText(income, "0.00");
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getTotal() {
        return ToolsText.getText(total, "0");
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getToday() {
        return ToolsText.getText(today, "0");
    }

    public void setToday(String today) {
        this.today = today;
    }

    public InfoMineGeneralizeCardBtn getBottom_btn() {
        return bottom_btn;
    }

    public void setBottom_btn(InfoMineGeneralizeCardBtn bottom_btn) {
        this.bottom_btn = bottom_btn;
    }

    public Object getList() {
        return list;
    }

    /**
     * Stores the created list, so additions made through the returned list persist on this object.
     */
    public ArrayList<String> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public void setGroups(ArrayList<String> groups) {
        this.groups = groups;
    }

    /**
     * Accepts any object, since list is typed as Object; readers must check its runtime type
     * before casting.
     */
    public void setList(Object list) {
        this.list = list;
    }

    public String getIntro_title() {
        return intro_title;
    }

    public void setIntro_title(String intro_title) {
        this.intro_title = intro_title;
    }

    public String getIntro_bg() {
        return intro_bg;
    }

    public void setIntro_bg(String intro_bg) {
        this.intro_bg = intro_bg;
    }

    public ArrayList<String> getIntro_text() {
        // Returns a fresh empty list on each call without storing it, so anything a caller adds to
        // that list is lost and two calls give different objects.
        if (intro_text == null) {
            return new ArrayList<>();
        }
        return intro_text;
    }

    public void setIntro_text(ArrayList<String> intro_text) {
        this.intro_text = intro_text;
    }
}
