/*
 * Carries one item inside an InfoEarnings3IndexType group: title, image, icon, link, paired left
 * and right tips and icons, plus mlid, display and an error message. Apart from getMlid and
 * isHidden, the accessors pass strings through untouched. display has a setter but no getter. It
 * is read only inside isHidden, which combines it with mlid to decide whether the item at a given
 * position is hidden.
 */
package com.velnemex.earnings.info;

import com.velnemex.base.tools.ToolsText;

/**
    * title (String)：（若title为字符串”empty”则留空，为”false”则关闭）标题
    * *data (String)：默认加载的原图，对应type类型（为1, 2, 4时有用）
    * *icon (String)：icon图标
    * *link_url (String)：点击跳转的链接
    * *tipl (string): 切换提示1
    * *tipr (string): 切换提示2
    * *iconl (string): 切换图标1
    * *iconr (string): 切换图标2
    * *mlid (string):隐藏至第几个点,(6, 默认<6个)
    */

public class InfoEarnings3IndexTypeDetails {

    private String title;//（若title为字符串”empty”则留空，为”false”则关闭）标题
    private String data;//默认加载的原图，对应type类型（为1, 2, 4时有用）
    private String icon;//icon图标
    private String link_url;//点击跳转的链接
    private String tipl;//切换提示1
    private String tipr;//切换提示2
    private String iconl;//切换图标1
    private String iconr;//切换图标2
    private String mlid;//隐藏至第几个点,(6, 默认<6个)
    private String display;//默认显示 已经付费

    private String errMsg;//前台返回错误信息

    @Override
    public String toString() {
        return "InfoEarnings3IndexTypeDetails{" +
                "title='" + title + '\'' +
                ", data='" + data + '\'' +
                ", icon='" + icon + '\'' +
                ", link_url='" + link_url + '\'' +
                ", tipl='" + tipl + '\'' +
                ", tipr='" + tipr + '\'' +
                ", iconl='" + iconl + '\'' +
                ", iconr='" + iconr + '\'' +
                ", mlid='" + mlid + '\'' +
                ", display='" + display + '\'' +
                ", errMsg='" + errMsg + '\'' +
                '}';
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTipl() {
        return tipl;
    }

    public void setTipl(String tipl) {
        this.tipl = tipl;
    }

    public String getTipr() {
        return tipr;
    }

    public void setTipr(String tipr) {
        this.tipr = tipr;
    }

    public String getIconl() {
        return iconl;
    }

    public void setIconl(String iconl) {
        this.iconl = iconl;
    }

    public String getIconr() {
        return iconr;
    }

    public void setIconr(String iconr) {
        this.iconr = iconr;
    }

    /**
     * Converts mlid with ToolsText.getInt, passing 99 as the second argument. isHidden compares
     * positions against the value returned here.
     */
    public int getMlid() {
        return ToolsText.getInt(mlid, 99);
    }

    public void setMlid(String mlid) {
        this.mlid = mlid;
    }

    // 默认0隐藏 1显示 已经付费
    public boolean isHidden(int i) {
        // The item is hidden only when both conditions hold: display, read with ToolsText.getInt
        // and 1 as the second argument, is not 1, and i is strictly greater than getMlid(). If
        // display reads as 0 and mlid as 6, i = 7 is hidden and i = 6 is shown. If display reads
        // as 1, no position is hidden. Whether i counts from 0 or 1 is up to the caller.
        return ToolsText.getInt(display, 1) != 1 && i > getMlid();
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    /**
     * errMsg is passed through as stored; it plays no part in isHidden or getMlid.
     */
    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
