/*
 * Models the response for an earnings index page: a paging flag vpage, an lid, a top block, a list
 * of InfoEarnings3IndexType groups and a list of articles. The two list getters lazily create and
 * store empty lists. lid is kept as the server's string but read as an int, so the setter and
 * getter types differ.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

/**
     * vpage: 分页数据： 0, 1, 2（0为没有，1为最后一页， 2为可刷新）
     * top；顶部数据
     * contents: 点击充值的yid标识+余额6组（左上，右上；中左， 中中，中右；下左，下右）
     * home_inf( string)：金额分类左上角button部分，data为按钮名，link_url为点击按钮跳转的链接
     * home_updates( string)：金额分类右上角button部分，data为按钮名，link_url为点击按钮跳转的链接
     * home_order_mobile( string)：金额分类中左button部分，data为按钮名，link_url为点击按钮跳转的链接
     * home_order_kp( string)：金额分类中间button部分，data为按钮名，link_url为点击按钮跳转的链接
     * home_order_ktg( string)：金额分类中右button部分，data为按钮名，link_url为点击按钮跳转的链接
     * md_order_mobile( string)：金额分类下左button部分，data为按钮名，link_url为点击按钮跳转的链接
     * md_order_kp( string)：金额分类下右button部分，data为按钮名，link_url为点击按钮跳转的链接
     * article: 公告内容
     */

public class InfoEarnings4Index {

    private String lid;
    private int vpage;//分页数据： 0, 1, 2（0为没有，1为最后一页， 2为可刷新）
    private InfoEarnings3IndexTop top;//顶部数据
    // 左上，右上；中左， 中中，中右；下左，下右
    private List<InfoEarnings3IndexType> contents;// 金额分类(通用l+r)
    private List<InfoEarnings2IndexArticle> article;// 公告内容(通用公告)

    /**
     * Parses on every call through ToolsText.getInt. setLid takes a String, so writers supply text
     * while readers get a number.
     */
    public int getLid() {
        return ToolsText.getInt(lid);
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public int getVpage() {
        return vpage;
    }

    public void setVpage(int vpage) {
        this.vpage = vpage;
    }

    /**
     * top is not lazily created, so it stays null until set; check it before calling its getters.
     */
    public InfoEarnings3IndexTop getTop() {
        return top;
    }

    public void setTop(InfoEarnings3IndexTop top) {
        this.top = top;
    }

    /**
     * Lazily stores an empty list, so a missing contents field yields zero groups instead of null.
     * The slots listed in the comment above map to entries only by list order.
     */
    public List<InfoEarnings3IndexType> getContents() {
        if (contents == null) {
            contents = new ArrayList<>();
        }
        return contents;
    }

    public void setContents(List<InfoEarnings3IndexType> contents) {
        this.contents = contents;
    }

    public List<InfoEarnings2IndexArticle> getArticle() {
        if (article == null) {
            article = new ArrayList<>();
        }
        return article;
    }

    public void setArticle(List<InfoEarnings2IndexArticle> article) {
        this.article = article;
    }
}
