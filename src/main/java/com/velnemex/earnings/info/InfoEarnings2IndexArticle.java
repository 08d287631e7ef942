package com.velnemex.earnings.info;

/**
 * 文章
 */
public class InfoEarnings2IndexArticle {

    private String title;// 标题
    private String desc;// 描述
    private String logo;// 图片
    private String create_time;// 时间
    private String view;// 阅读数
    private String url;// 文章链接
    private InfoEarnings2IndexArticleShare share;// 分享信息，没有为不可分享

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLogo() {
        return logo;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getView() {
        return view;
    }

    public String getUrl() {
        return url;
    }

    public InfoEarnings2IndexArticleShare getShare() {
        return share;
    }
}
