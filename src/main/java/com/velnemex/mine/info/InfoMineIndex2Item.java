/*
 * One titled group of buttons. getBtns creates and keeps an empty ArrayList when btns is null, so
 * it never returns null and buttons a caller adds stay in the group.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

public class InfoMineIndex2Item {

    private String group_title;
    private List<InfoMineIndex2Btn> btns;

    public String getGroup_title() {
        return group_title;
    }

    public void setGroup_title(String group_title) {
        this.group_title = group_title;
    }

    public List<InfoMineIndex2Btn> getBtns() {
        if (btns == null) {
            btns = new ArrayList<>();
        }
        return btns;
    }

    public void setBtns(List<InfoMineIndex2Btn> btns) {
        this.btns = btns;
    }
}
