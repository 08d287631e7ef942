package com.velnemex.earnings.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单分类，list 为下级分类
 */
public class InfoEarningsIncomeBillCategory {

    private String id;
    private String name;
    private String showName;// 选中后显示的名称，没有时显示 name
    private List<InfoEarningsIncomeBillCategory> list;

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

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public List<InfoEarningsIncomeBillCategory> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
