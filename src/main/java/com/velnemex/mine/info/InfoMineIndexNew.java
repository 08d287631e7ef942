/*
 * Holds a background image string and a menu of items. getMenu creates and stores an empty
 * ArrayList when menu is null, so it never returns null.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

public class InfoMineIndexNew {

    private String user_bg;//背景
    private List<InfoMineIndexItem> menu;//按钮

    public String getUser_bg() {
        return user_bg;
    }

    public void setUser_bg(String user_bg) {
        this.user_bg = user_bg;
    }

    public List<InfoMineIndexItem> getMenu() {
        if (menu == null) {
            menu = new ArrayList<>();
        }
        return menu;
    }

    public void setMenu(List<InfoMineIndexItem> menu) {
        this.menu = menu;
    }

}
