/*
 * Holds the header block of an earnings home screen as plain strings: background, left button
 * image and caption, nickname, avatar, and the notice icon and text. Every getter returns its
 * field unchanged and every setter overwrites it, so null stays null. No formatting happens here,
 * unlike the padded notice in InfoEarnings3IndexTop.
 */
package com.velnemex.earnings.info;

public class InfoEarnings2IndexTop {

    // 头部背景图片
    private String bgimg;
    // 左侧按钮图片
    private String lbtnimg;
    // 左侧按钮文字
    private String btnword;
    // 自定义用户呢称
    private String nickname;
    // 分享按钮图片，优先级高于lbtnimg
    private String btnurl;
    // 头像
    private String headimgurl;
    // 顶部消息图片
    private String nbtnimg;
    // 顶部消息文字
    private String notice;

    public String getBgimg() {
        return bgimg;
    }

    public void setBgimg(String bgimg) {
        this.bgimg = bgimg;
    }

    public String getLbtnimg() {
        return lbtnimg;
    }

    public void setLbtnimg(String lbtnimg) {
        this.lbtnimg = lbtnimg;
    }

    public String getBtnword() {
        return btnword;
    }

    public void setBtnword(String btnword) {
        this.btnword = btnword;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Kept beside lbtnimg with no precedence logic in this class; whoever renders the header
     * decides which of the two to show.
     */
    public String getBtnurl() {
        return btnurl;
    }

    public void setBtnurl(String btnurl) {
        this.btnurl = btnurl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public String getNbtnimg() {
        return nbtnimg;
    }

    public void setNbtnimg(String nbtnimg) {
        this.nbtnimg = nbtnimg;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
