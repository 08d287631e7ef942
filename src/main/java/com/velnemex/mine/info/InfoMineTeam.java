/*
 * Holds team data for the profile. It has the upline account's phone, nickname, avatar, QR image,
 * level name and logo, invite counts for total, today and this month, a list of invitees, and
 * last-month team, this-month team and sales figures. The three invite counts pass through
 * ToolsText.getText with "0" as the second argument, and the QR image through ToolsText.getText
 * alone; the rest are returned as stored. The invite list is created empty on first read when
 * missing.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoMineTeam {

    private String parent_phone;//上级账号
    private String parent_nickname;//上级昵称
    private String parent_headimgurl;//上级头像
    private String parent_wechat_qrcode;//上级微信
    private String parent_level_name;//上级级别
    private String parent_level_logo;//上级级别Logo

    private String total_invite;//累计邀请
    private String today_invite;//今日邀请
    private String month_invite;//本月邀请

    private List<InfoMineTeamList> invite_list;//邀请列表

    private String team_last;//上月团队
    private String team_this;//本月团队
    private String trade_amount;//本月销售量

    public String getParent_phone() {
        return parent_phone;
    }

    public void setParent_phone(String parent_phone) {
        this.parent_phone = parent_phone;
    }

    public String getParent_nickname() {
        return parent_nickname;
    }

    public void setParent_nickname(String parent_nickname) {
        this.parent_nickname = parent_nickname;
    }

    public String getParent_headimgurl() {
        return parent_headimgurl;
    }

    public void setParent_headimgurl(String parent_headimgurl) {
        this.parent_headimgurl = parent_headimgurl;
    }

    /**
     * Unlike the other upline fields, this one is returned in its ToolsText.getText form rather
     * than as stored.
     */
    public String getParent_wechat_qrcode() {
        return ToolsText.getText(parent_wechat_qrcode);
    }

    public void setParent_wechat_qrcode(String parent_wechat_qrcode) {
        this.parent_wechat_qrcode = parent_wechat_qrcode;
    }

    public String getParent_level_name() {
        return parent_level_name;
    }

    public void setParent_level_name(String parent_level_name) {
        this.parent_level_name = parent_level_name;
    }

    public String getParent_level_logo() {
        return parent_level_logo;
    }

    public void setParent_level_logo(String parent_level_logo) {
        this.parent_level_logo = parent_level_logo;
    }

    /**
     * Passes the stored count and "0" to ToolsText.getText; the today and month counts below use
     * the same call.
     */
    public String getTotal_invite() {
        return ToolsText.getText(total_invite,"0");
    }

    public void setTotal_invite(String total_invite) {
        this.total_invite = total_invite;
    }

    public String getToday_invite() {
        return ToolsText.getText(today_invite,"0");
    }

    public void setToday_invite(String today_invite) {
        this.today_invite = today_invite;
    }

    public String getMonth_invite() {
        return ToolsText.getText(month_invite,"0");
    }

    public void setMonth_invite(String month_invite) {
        this.month_invite = month_invite;
    }

    /**
     * Creates and keeps an empty list when invite_list is null, so a caller never gets null and
     * items it adds stay in this object.
     */
    public List<InfoMineTeamList> getInvite_list() {
        if (invite_list == null) {
            invite_list = new ArrayList<>();
        }
        return invite_list;
    }

    public void setInvite_list(List<InfoMineTeamList> invite_list) {
        this.invite_list = invite_list;
    }

    /**
     * team_last, team_this and trade_amount are returned as stored, with no ToolsText step, so
     * they may be null.
     */
    public String getTeam_last() {
        return team_last;
    }

    public void setTeam_last(String team_last) {
        this.team_last = team_last;
    }

    public String getTeam_this() {
        return team_this;
    }

    public void setTeam_this(String team_this) {
        this.team_this = team_this;
    }

    public String getTrade_amount() {
        return trade_amount;
    }

    public void setTrade_amount(String trade_amount) {
        this.trade_amount = trade_amount;
    }
}
