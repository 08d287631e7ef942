package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文资料库的一页
 */
public class InfoMineGeneralizeDatabase {

    private List<InfoMineGeneralizeDatabaseList> list;

    public List<InfoMineGeneralizeDatabaseList> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
