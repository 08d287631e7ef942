/*
 * Wraps a single list of level entries. getLevel_list creates and stores an empty ArrayList when
 * the field is null, so it never returns null.
 */
package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

public class InfoMineGradeFriends {

    private List<InfoMineGradeFriendsList> level_list;

    public List<InfoMineGradeFriendsList> getLevel_list() {
        if (level_list == null) {
            level_list = new ArrayList<>();
        }
        return level_list;
    }

    public void setLevel_list(List<InfoMineGradeFriendsList> level_list) {
        this.level_list = level_list;
    }

}
