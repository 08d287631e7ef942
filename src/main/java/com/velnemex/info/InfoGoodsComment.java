/*
 * Holds one goods comment as a plain mutable bean: each private field is read and written only
 * through its own getter and setter, with no checks or conversion, and every field stays null
 * until its setter is called.
 */
package com.velnemex.info;

import java.util.List;

/**
 * 评价
 *
 */
public class InfoGoodsComment {

    private String gdc_user_id; //评价用户
    private String user_nickname;
    private String user_headimgurl;
    private String gdc_spec_str; //评价规格
    private String gdc_contents; //评价内容
    private String gdc_reply; //回复
    /**
     * The creation date is kept as a String exactly as set; nothing here parses or validates its
     * format.
     */
    private String gdc_create_date;
    /**
     * The list is held by reference, so changes to a list passed to setGdc_images or returned by
     * getGdc_images show up in this object.
     */
    private List<String> gdc_images; //图片


    public String getGdc_user_id() {
        return gdc_user_id;
    }

    public void setGdc_user_id(String gdc_user_id) {
        this.gdc_user_id = gdc_user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
    }

    public String getGdc_spec_str() {
        return gdc_spec_str;
    }

    public void setGdc_spec_str(String gdc_spec_str) {
        this.gdc_spec_str = gdc_spec_str;
    }

    public String getGdc_contents() {
        return gdc_contents;
    }

    public void setGdc_contents(String gdc_contents) {
        this.gdc_contents = gdc_contents;
    }

    public String getGdc_reply() {
        return gdc_reply;
    }

    public void setGdc_reply(String gdc_reply) {
        this.gdc_reply = gdc_reply;
    }

    public String getGdc_create_date() {
        return gdc_create_date;
    }

    public void setGdc_create_date(String gdc_create_date) {
        this.gdc_create_date = gdc_create_date;
    }

    public List<String> getGdc_images() {
        return gdc_images;
    }

    /**
     * Null is accepted, and getGdc_images then returns null.
     */
    public void setGdc_images(List<String> gdc_images) {
        this.gdc_images = gdc_images;
    }
}
