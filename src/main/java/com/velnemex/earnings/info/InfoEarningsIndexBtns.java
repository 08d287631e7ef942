package com.velnemex.earnings.info;

/**
 * 收益首页按钮组
 */
public class InfoEarningsIndexBtns {

    private String title;// 按钮文字
    private String remark;// 说明
    private String title_img;// 图标
    private String link_url;// 点击跳转的链接

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    public String getTitle_img() {
        return title_img;
    }

    public String getLink_url() {
        return link_url;
    }
}
