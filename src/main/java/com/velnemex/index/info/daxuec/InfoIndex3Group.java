package com.velnemex.index.info.daxuec;

import java.util.List;

/**
 * 大学城首页分组，type 为 EnumType 的名字（goods、video、read、intro）
 */
public class InfoIndex3Group {
    private String type;
    private String title;
    private List<InfoIndex3GroupList> list;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public List<InfoIndex3GroupList> getList() {
        return list;
    }
}
