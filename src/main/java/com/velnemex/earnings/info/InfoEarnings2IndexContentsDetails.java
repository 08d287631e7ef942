package com.velnemex.earnings.info;

/**
 * 分类信息明细
 */
public class InfoEarnings2IndexContentsDetails {

    private String title;// 标题
    private String data;// 数据
    private String icon;// 图标
    private String link_url;// 点击跳转的链接

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink_url() {
        return link_url;
    }
}
