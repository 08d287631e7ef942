package com.velnemex.earnings.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益首页3：page 为 true 显示普通列表，false 显示升级列表
 */
public class InfoEarnings3Index {

    private boolean page;// 是否为普通列表
    private String lid;// 会员等级
    private InfoEarnings3IndexTop top;// 头部
    private List<InfoEarnings3IndexType> contents;// 金额分类
    private List<InfoEarnings2IndexArticle> article;// 文章
    private String title;// 升级页标题
    private List<String> banner;// 升级页轮播图
    private List<InfoEarnings3IndexUpgrade> content;// 升级页说明
    private String btnword;// 升级按钮文字

    public boolean getPage() {
        return page;
    }

    public String getLid() {
        return lid;
    }

    public InfoEarnings3IndexTop getTop() {
        return top;
    }

    public List<InfoEarnings3IndexType> getContents() {
        return contents;
    }

    public List<InfoEarnings2IndexArticle> getArticle() {
        if (article == null) {
            article = new ArrayList<>();
        }
        return article;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getBanner() {
        if (banner == null) {
            banner = new ArrayList<>();
        }
        return banner;
    }

    public List<InfoEarnings3IndexUpgrade> getContent() {
        if (content == null) {
            content = new ArrayList<>();
        }
        return content;
    }

    public String getBtnword() {
        return btnword;
    }
}
