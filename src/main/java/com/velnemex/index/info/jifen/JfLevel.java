package com.velnemex.index.info.jifen;

import java.io.Serializable;

/**
 * 会员等级（热门兑换的分栏）
 */
public class JfLevel implements Serializable {
    private String id;
    private String title;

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
}
