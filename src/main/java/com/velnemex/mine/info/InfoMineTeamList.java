/*
 * Carries one row of a team list as strings and lets it travel between Android components as a
 * Parcelable. writeToParcel writes fields in a fixed order. The protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two sequences must change
 * together. The count getters pass the raw text to ToolsText.getText with "0" as the fallback. The
 * parcel carries the raw value, not the fallback.
 */
package com.velnemex.mine.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnemex.base.tools.ToolsText;

public class InfoMineTeamList implements Parcelable {

    private String up_type;
    private String user_id;
    private String user_phone;
    private String user_nickname;
    private String user_headimgurl;
    private String user_level_name;
    private String user_level_logo;
    private String first_count;
    private String second_count;

    public String getUp_type() {
        return up_type;
    }

    public void setUp_type(String up_type) {
        this.up_type = up_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getUser_headimgurl() {
        return user_headimgurl;
    }

    public void setUser_headimgurl(String user_headimgurl) {
        this.user_headimgurl = user_headimgurl;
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
     * First- and second-level counts share the "0" fallback, so a row can show counts even when
     * the server omitted them.
     */
    public String getFirst_count() {
        return ToolsText.getText(first_count, "0");
    }

    public void setFirst_count(String first_count) {
        this.first_count = first_count;
    }

    public String getSecond_count() {
        return ToolsText.getText(second_count, "0");
    }

    public void setSecond_count(String second_count) {
        this.second_count = second_count;
    }

    @Override
    public int describeContents() {
        // 0 says the flattened contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the reads in InfoMineTeamList(Parcel). Parcel values carry no
        // names, so a swapped pair would silently land each string in the wrong field on the other
        // side.
        dest.writeString(this.user_id);
        dest.writeString(this.user_phone);
        dest.writeString(this.user_nickname);
        dest.writeString(this.user_headimgurl);
        dest.writeString(this.user_level_name);
        dest.writeString(this.user_level_logo);
        dest.writeString(this.first_count);
        dest.writeString(this.second_count);
    }

    public InfoMineTeamList() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel wrote them. Adding a field means adding
     * a write there and a read here at the same position.
     */
    protected InfoMineTeamList(Parcel in) {
        this.user_id = in.readString();
        this.user_phone = in.readString();
        this.user_nickname = in.readString();
        this.user_headimgurl = in.readString();
        this.user_level_name = in.readString();
        this.user_level_logo = in.readString();
        this.first_count = in.readString();
        this.second_count = in.readString();
    }

    /**
     * The framework uses this to rebuild instances from a Parcel. newArray returns an array of the
     * given size whose slots are all null.
     */
    public static final Creator<InfoMineTeamList> CREATOR = new Creator<InfoMineTeamList>() {
        @Override
        public InfoMineTeamList createFromParcel(Parcel source) {
            return new InfoMineTeamList(source);
        }

        @Override
        public InfoMineTeamList[] newArray(int size) {
            return new InfoMineTeamList[size];
        }
    };
}
