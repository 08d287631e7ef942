package com.velnemex.info;

/**
 * 商品搜索结果里的三级类目，active 为 1 的是当前选中的类目
 */
public class CategoryInfo {

    private String id;
    private String title;
    private int active;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getActive() {
        return active;
    }
}
