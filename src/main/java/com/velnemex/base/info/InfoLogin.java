/*
 * Plain bean for a signed-in phone user's account data: identifiers, two tokens, profile details
 * and several verification flags. Every field, including the status flags, is a String, so callers
 * compare against text such as "1" rather than numbers. The class does no parsing, defaulting or
 * validation of its own.
 */
package com.velnemex.base.info;

public class InfoLogin {

    /**
     * phone_id and phone_number are kept as text exactly as received, so nothing here trims or
     * reformats them.
     */
    private String phone_id;
    private String phone_number;
    private String push_code;
    /**
     * acc_token and token are stored independently, and nothing in this class links or derives one
     * from the other.
     */
    private String acc_token;
    private String token;
    private String phone_level;
    private String phone_nickname;
    private String phone_headimgurl;
    private String phone_wechat_id;
    private String phone_wechat_qrcode;
    /**
     * The status flags keep the text codes as received, and an absent field stays null, so a null
     * check is needed before comparing with "0" or "1".
     */
    private String phone_auth_status; // 认证（手机、邮箱） 0 未认证 1 已认证
    private String phone_cert_status; //实名认证（身份证） 0 未认证 1 已认证
    private String phone_img_status; //高清头像 0 未认证 1 已认证 2 审核中
    private String phone_face_status; //人脸识别 0 未认证 1 已认证
    private String pwd_set;      // 支付密码设置  1  设置 0  未设置

    /**
     * Every getter and setter passes the value through unchanged, with no defaults. For example,
     * getPwd_set() returns null, not "0", when the field was never set.
     */
    public String getPhone_id() {
        return phone_id;
    }

    public void setPhone_id(String phone_id) {
        this.phone_id = phone_id;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPush_code() {
        return push_code;
    }

    public void setPush_code(String push_code) {
        this.push_code = push_code;
    }

    public String getAcc_token() {
        return acc_token;
    }

    public void setAcc_token(String acc_token) {
        this.acc_token = acc_token;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPhone_level() {
        return phone_level;
    }

    public void setPhone_level(String phone_level) {
        this.phone_level = phone_level;
    }

    public String getPhone_nickname() {
        return phone_nickname;
    }

    public void setPhone_nickname(String phone_nickname) {
        this.phone_nickname = phone_nickname;
    }

    public String getPhone_headimgurl() {
        return phone_headimgurl;
    }

    public void setPhone_headimgurl(String phone_headimgurl) {
        this.phone_headimgurl = phone_headimgurl;
    }

    public String getPhone_wechat_id() {
        return phone_wechat_id;
    }

    public void setPhone_wechat_id(String phone_wechat_id) {
        this.phone_wechat_id = phone_wechat_id;
    }

    public String getPhone_wechat_qrcode() {
        return phone_wechat_qrcode;
    }

    public void setPhone_wechat_qrcode(String phone_wechat_qrcode) {
        this.phone_wechat_qrcode = phone_wechat_qrcode;
    }

    public String getPhone_auth_status() {
        return phone_auth_status;
    }

    public void setPhone_auth_status(String phone_auth_status) {
        this.phone_auth_status = phone_auth_status;
    }

    public String getPhone_cert_status() {
        return phone_cert_status;
    }

    public void setPhone_cert_status(String phone_cert_status) {
        this.phone_cert_status = phone_cert_status;
    }

    public String getPhone_img_status() {
        return phone_img_status;
    }

    public void setPhone_img_status(String phone_img_status) {
        this.phone_img_status = phone_img_status;
    }

    public String getPhone_face_status() {
        return phone_face_status;
    }

    public void setPhone_face_status(String phone_face_status) {
        this.phone_face_status = phone_face_status;
    }

    public String getPwd_set() {
        return pwd_set;
    }

    public void setPwd_set(String pwd_set) {
        this.pwd_set = pwd_set;
    }
}
