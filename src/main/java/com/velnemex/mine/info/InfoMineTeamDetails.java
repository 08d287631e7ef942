/*
 * Holds one team member's detail record as raw strings and turns some of them into display values
 * when they are read. Setters store values untouched. The boolean and status getters compare the
 * stored text as an integer against 1 through ToolsText. The count and amount getters hand the raw
 * text to ToolsText.getText with a fallback of "0" or "0.00". Because conversion happens on each
 * read, every field keeps exactly what its setter received.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

public class InfoMineTeamDetails {

    /**
     * Stored as text and read back only as a boolean through getFirst_child, so its setter and
     * getter have different types.
     */
    private String first_child;
    private String user_phone;
    private String user_nickname;
    private String user_register_time;
    private String user_auth_status;
    private String user_headimgurl;
    private String user_wechat_qrcode;
    private String user_level_name;
    private String user_level_logo;
    private String total_invite;
    private String today_invite;
    private String month_invite;
    private String total_trade_amount;
    private String total_brokerage_amount;

    /**
     * True only when ToolsText.isEqualsInt matches the stored text against 1, so "1" gives true
     * and "0" or "2" gives false.
     */
    public boolean getFirst_child() {
        return ToolsText.isEqualsInt(first_child, 1);
    }

    public void setFirst_child(String first_child) {
        this.first_child = first_child;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_register_time() {
        return user_register_time;
    }

    public void setUser_register_time(String user_register_time) {
        this.user_register_time = user_register_time;
    }

    /**
     * Returns a label instead of the stored code: "已认证" (verified) when ToolsText.getInt yields 1,
     * otherwise "未认证" (unverified). No getter hands back the raw status.
     */
    public String getUser_auth_status() {
        return 1 == ToolsText.getInt(user_auth_status) ? "已认证" : "未认证";
    }

    public void setUser_auth_status(String user_auth_status) {
        this.user_auth_status = user_auth_status;
    }

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }

    public String getUser_wechat_qrcode() {
        return user_wechat_qrcode;
    }

    public void setUser_wechat_qrcode(String user_wechat_qrcode) {
        this.user_wechat_qrcode = user_wechat_qrcode;
    }

    public String getUser_level_name() {
        return user_level_name;
    }

    public void setUser_level_name(String user_level_name) {
        this.user_level_name = user_level_name;
    }

    public String getUser_level_logo() {
        return user_level_logo;
    }

    public void setUser_level_logo(String user_level_logo) {
        this.user_level_logo = user_level_logo;
    }

    /**
     * The three invite counts pass "0" as the fallback to ToolsText.getText, while the two amount
     * getters below pass "0.00".
     */
    public String getTotal_invite() {
        return ToolsText.getText(total_invite, "0");
    }

    public void setTotal_invite(String total_invite) {
        this.total_invite = total_invite;
    }

    public String getToday_invite() {
        return ToolsText.getText(today_invite, "0");
    }

    public void setToday_invite(String today_invite) {
        this.today_invite = today_invite;
    }

    public String getMonth_invite() {
        return ToolsText.getText(month_invite, "0");
    }

    public void setMonth_invite(String month_invite) {
        this.month_invite = month_invite;
    }

    /**
     * The "0.00" fallback gives amounts the same two-decimal form as a money value.
     */
    public String getTotal_trade_amount() {
        return ToolsText.getText(total_trade_amount, "0.00");
    }

    public void setTotal_trade_amount(String total_trade_amount) {
        this.total_trade_amount = total_trade_amount;
    }

    /**
     * Same fallback as the trade amount, so the two totals show alike when the server sends
     * nothing usable.
     */
    public String getTotal_brokerage_amount() {
        return ToolsText.getText(total_brokerage_amount, "0.00");
    }

    public void setTotal_brokerage_amount(String total_brokerage_amount) {
        this.total_brokerage_amount = total_brokerage_amount;
    }

}
