/*
 * Holds the home page data: a token, lists of banners, buttons, member levels, template blocks,
 * recommended goods and categories, plus a price display flag and a credit value. Each list getter
 * creates an empty list on its first call and stores it in the field, so callers never receive
 * null and items they add stay in this object. Setting a list to null just returns it to that lazy
 * empty state.
 */
package com.velnemex.index.info;

import com.velnemex.base.tools.ToolsText;
import com.velnemex.index.info.jifen.JfLevel;

import java.util.ArrayList;
import java.util.List;

public class InfoIndex {
    private String token;//浏览器访问加密参数
    private List<InfoIndexBanner> swipes;//首页广告列表数据,显示为中间大图广告条
    private List<InfoIndexButton> nav;//首页底部按钮栏数据
    private List<JfLevel> jflevel;//用户会员
    private List<InfoIndexBody> blocks;//中间模板数组
    private String price_display;//返回是否显示商品价格 1是0否
    private List<InfoIndexFoot> favorite;//滚动猜您喜欢显示 商品推荐列表
    private List<InfoIndexCate> category;//返回板块名称 相关分类信息列表
    private String credit;//徒火

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public List<InfoIndexBanner> getSwipes() {
        if (swipes == null) swipes = new ArrayList<>();
        return swipes;
    }

    public void setSwipes(List<InfoIndexBanner> swipes) {
        this.swipes = swipes;
    }

    public List<InfoIndexButton> getNav() {
        if (nav == null) nav = new ArrayList<>();
        return nav;
    }

    public void setNav(List<InfoIndexButton> nav) {
        this.nav = nav;
    }

    public List<InfoIndexBody> getBlocks() {
        if (blocks == null) blocks = new ArrayList<>();
        return blocks;
    }

    public void setBlocks(List<InfoIndexBody> blocks) {
        this.blocks = blocks;
    }

    /**
     * Turns the raw string into a flag by checking it against 1 through ToolsText.isEqualsInt; per
     * the field note, "1" shows prices and "0" hides them.
     */
    public boolean getPrice_display() {
        return ToolsText.isEqualsInt(price_display, 1);
    }

    public void setPrice_display(String price_display) {
        this.price_display = price_display;
    }

    public List<InfoIndexFoot> getFavorite() {
        if (favorite == null) favorite = new ArrayList<>();
        return favorite;
    }

    public void setFavorite(List<InfoIndexFoot> favorite) {
        this.favorite = favorite;
    }

    public List<InfoIndexCate> getCategory() {
        if (category == null) category = new ArrayList<>();
        return category;
    }

    public void setCategory(List<InfoIndexCate> category) {
        this.category = category;
    }

    public List<JfLevel> getJflevel() {
        if (jflevel == null) jflevel = new ArrayList<>();
        return jflevel;
    }

    public void setJflevel(List<JfLevel> jflevel) {
        this.jflevel = jflevel;
    }

    /**
     * Returned as the raw string with no conversion, unlike price_display.
     */
    public String getCredit() {
        return credit;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }
}
