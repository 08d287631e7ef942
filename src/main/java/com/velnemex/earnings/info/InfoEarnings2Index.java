package com.velnemex.earnings.info;

import java.util.ArrayList;
import java.util.List;

/**
 * 收益首页2：头部、分类信息、文章
 */
public class InfoEarnings2Index {

    private InfoEarnings2IndexTop top;// 头部
    private List<InfoEarnings2IndexContents> contents;// 分类信息
    private List<InfoEarnings2IndexArticle> article;// 文章

    public InfoEarnings2IndexTop getTop() {
        return top;
    }

    public List<InfoEarnings2IndexContents> getContents() {
        return contents;
    }

    public List<InfoEarnings2IndexArticle> getArticle() {
        if (article == null) {
            article = new ArrayList<>();
        }
        return article;
    }
}
