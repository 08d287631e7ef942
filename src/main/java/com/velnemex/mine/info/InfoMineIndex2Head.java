/*
 * Header data for the profile page: background and arrow images, avatar, nickname, certification
 * status, level and level icon, a left and a right button, and a list of middle buttons. Only
 * cert_status and level go through ToolsText.getText. The other strings and both side buttons are
 * returned as stored, so left and right may be null. The middle-button list is created empty on
 * first read when missing, so getBtns never returns null.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoMineIndex2Head {

    private String bg;        //背景
    private String right_arrow;     //右箭头
    //头像
    private String avatar;      //图标
    private String nickname;  //用户昵称
    private String cert_status; //用户认证状态，0未认证，1已认证
    private String level;     //用户等级ID
    private String level_img; //用户等级图标
    //做左右按钮
    private InfoMineIndex2Btn left;
    private InfoMineIndex2Btn right;
    //中间按钮
    private List<InfoMineIndex2Btn> btns;

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getRight_arrow() {
        return right_arrow;
    }

    public void setRight_arrow(String right_arrow) {
        this.right_arrow = right_arrow;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns the ToolsText.getText form of cert_status rather than the field itself.
     */
    public String getCert_status() {
        return ToolsText.getText(cert_status);
    }

    public void setCert_status(String cert_status) {
        this.cert_status = cert_status;
    }

    /**
     * Like getCert_status, the level id passes through ToolsText.getText before it is returned.
     */
    public String getLevel() {
        return ToolsText.getText(level);
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_img() {
        return level_img;
    }

    public void setLevel_img(String level_img) {
        this.level_img = level_img;
    }

    public InfoMineIndex2Btn getLeft() {
        return left;
    }

    public void setLeft(InfoMineIndex2Btn left) {
        this.left = left;
    }

    public InfoMineIndex2Btn getRight() {
        return right;
    }

    public void setRight(InfoMineIndex2Btn right) {
        this.right = right;
    }

    /**
     * Creates and stores an empty list when btns is null, so buttons a caller adds stay in the
     * header.
     */
    public List<InfoMineIndex2Btn> getBtns() {
        if (btns == null) {
            btns = new ArrayList<>();
        }
        return btns;
    }

    public void setBtns(List<InfoMineIndex2Btn> btns) {
        this.btns = btns;
    }
}
