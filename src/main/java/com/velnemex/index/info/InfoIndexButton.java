package com.velnemex.index.info;

/**
 * 首页导航按钮；type 1 分类商品，2 活动，4 不可点，其余按 link 跳转
 */
public class InfoIndexButton {
    private String text;
    private String icon;
    private int type;
    private String type_id;
    private String link;
    private String is_show;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getType_id() {
        return type_id;
    }

    public String getLink() {
        return link;
    }

    public String getIs_show() {
        return is_show;
    }
}
