package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;

/**
 * Holds a promotion card summary: avatar, income, total and today counts, a bottom button, an
 * untyped list and group names. The three counters go through ToolsText.getText with a second
 * string argument, and groups is created and stored on first read.
 */
public class InfoMineGeneralizeCard {
    private String avatar;
    private String income;//": "1175707.10",
    private String total;//": "34907",
    private String today;//": "0",
    private InfoMineGeneralizeCardBtn bottom_btn;
    /**
     * Typed as Object, so callers must check its runtime type before casting it.
     */
    private Object list;//": [],
    private ArrayList<String> groups;//": null

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIncome() {
        // Passes "0.00" as the second argument, matching the two-decimal form of income, while
        // total and today pass "0".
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

    public ArrayList<String> getGroups() {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        return groups;
    }

    public void setGroups(ArrayList<String> groups) {
        this.groups = groups;
    }
}
