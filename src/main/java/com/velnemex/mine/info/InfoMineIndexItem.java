package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

/**
 * 个人中心的一行菜单：图标、名称、提示语、跳转链接，space 为 1 时上方留出间隔
 */
public class InfoMineIndexItem {

    private String title;
    private String title_img;
    private String remark;
    private String link_url;
    private String space;

    public String getTitle() {
        return title;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLink_url() {
        return link_url;
    }

    public boolean getSpace() {
        return 1 == ToolsText.getInt(space);
    }
}
