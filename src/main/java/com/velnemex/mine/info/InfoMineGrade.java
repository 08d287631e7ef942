/*
 * Holds a user's level page: avatar, nickname, growth description, the current level's id, name
 * and logo, a list of levels, a link, and a view label and type. Count and position values arrive
 * as strings and are parsed to ints on read. The label and type pass second arguments to
 * ToolsText, and the level list is created and stored on first read, so it is never null.
 */
package com.velnemex.mine.info;

import com.velnemex.base.tools.ToolsText;

import java.util.ArrayList;
import java.util.List;

public class InfoMineGrade {
    private String user_headimgurl;
    private String user_nickname;
    private String grow_desc;
    private String level_count;
    private String level_id;
    private String level_name;
    private String level_logo;
    private String current_level;
    private List<InfoMineGradeList> level_list;
    private String url;
    private String view_words;
    private String view_type;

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

    public String getLevel_id() {
        return level_id;
    }

    public void setLevel_id(String level_id) {
        this.level_id = level_id;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getLevel_logo() {
        return level_logo;
    }

    public void setLevel_logo(String level_logo) {
        this.level_logo = level_logo;
    }

    public String getGrow_desc() {
        return grow_desc;
    }

    public void setGrow_desc(String grow_desc) {
        this.grow_desc = grow_desc;
    }

    /**
     * level_count and current_level are both parsed with ToolsText.getInt, so a view can compare
     * them directly, for example current 2 of count 5, without parsing of its own.
     */
    public int getLevel_count() {
        return ToolsText.getInt(level_count);
    }

    public void setLevel_count(String level_count) {
        this.level_count = level_count;
    }

    public int getCurrent_level() {
        return ToolsText.getInt(current_level);
    }

    public void setCurrent_level(String current_level) {
        this.current_level = current_level;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Passes the fixed label 等级特权, level privileges, as the second ToolsText.getText argument, so
     * that wording is set here rather than in the view.
     */
    public String getView_words() {
        return ToolsText.getText(view_words, "等级特权");
    }

    public void setView_words(String view_words) {
        this.view_words = view_words;
    }

    /**
     * Passes 1 as a second argument to ToolsText.getInt, unlike the other int getters here, so the
     * view type has its own default rather than the one the single-argument form uses.
     */
    public int getView_type() {
        return ToolsText.getInt(view_type, 1);
    }

    public void setView_type(String view_type) {
        this.view_type = view_type;
    }

    /**
     * Creates and stores an empty list when none was set, so callers can add levels to the
     * returned list and keep them.
     */
    public List<InfoMineGradeList> getLevel_list() {
        if (level_list == null) {
            level_list = new ArrayList<>();
        }
        return level_list;
    }

    public void setLevel_list(List<InfoMineGradeList> level_list) {
        this.level_list = level_list;
    }
}
