/*
 * Holds a role, a level name and a total count as strings, and can be written to and rebuilt from
 * an Android Parcel. writeToParcel writes role, level_name and total_count in that order. A Parcel
 * is read back in write order, so the Parcel constructor must read them in the same order;
 * swapping either side would mix up the fields.
 */
package com.velnemex.mine.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoMineTeamCount implements Parcelable {

    private String role;
    private String level_name;
    private String total_count;


    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.role);
        dest.writeString(this.level_name);
        dest.writeString(this.total_count);
    }

    public InfoMineTeamCount() {
    }

    protected InfoMineTeamCount(Parcel in) {
        this.role = in.readString();
        this.level_name = in.readString();
        this.total_count = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild an instance through the protected
     * constructor and newArray to allocate arrays of this type.
     */
    public static final Parcelable.Creator<InfoMineTeamCount> CREATOR = new Parcelable.Creator<InfoMineTeamCount>() {
        @Override
        public InfoMineTeamCount createFromParcel(Parcel source) {
            return new InfoMineTeamCount(source);
        }

        @Override
        public InfoMineTeamCount[] newArray(int size) {
            return new InfoMineTeamCount[size];
        }
    };
}
