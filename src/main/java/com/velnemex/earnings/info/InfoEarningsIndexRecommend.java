package com.velnemex.earnings.info;

/**
 * 新手必看信息
 */
public class InfoEarningsIndexRecommend {

    private String title;// 标题
    private String remark;// 副标题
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
