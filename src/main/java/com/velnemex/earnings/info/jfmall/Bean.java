package com.velnemex.earnings.info.jfmall;

import java.util.List;

/**
 * 行业类目，beanList 为下级
 */
public class Bean {

    private String id;
    private String name;
    private List<Bean> beanList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Bean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<Bean> beanList) {
        this.beanList = beanList;
    }
}
