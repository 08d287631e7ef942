package com.velnemex.mine.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 资料库的一条：文案、配图、更新时间、下载量
 */
public class InfoMineGeneralizeDatabaseList {

    private String text_content;
    private List<String> imgs;
    private String update_time;
    private String down_counts;

    public String getText_content() {
        return text_content;
    }

    public List<String> getImgs() {
        if (imgs == null) {
            imgs = new ArrayList<>();
        }
        return imgs;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public String getDown_counts() {
        return down_counts;
    }
}
