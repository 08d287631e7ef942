package com.velnemex.mine.activity.team;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 下级团队（MineTeamJuniorActivity）的参数：用户、人数与时间类型（1 全部，2 本日，3 本月）
 */
public class ExtraMineTeamJunior implements Parcelable {

    private String userId;
    private String userName;
    private String number;
    private int time;

    public ExtraMineTeamJunior() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    protected ExtraMineTeamJunior(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        number = in.readString();
        time = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(number);
        dest.writeInt(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraMineTeamJunior> CREATOR = new Creator<ExtraMineTeamJunior>() {
        @Override
        public ExtraMineTeamJunior createFromParcel(Parcel in) {
            return new ExtraMineTeamJunior(in);
        }

        @Override
        public ExtraMineTeamJunior[] newArray(int size) {
            return new ExtraMineTeamJunior[size];
        }
    };
}
