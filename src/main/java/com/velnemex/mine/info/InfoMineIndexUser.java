/*
 * Carries a user's avatar, name, real-name flag, merchant flag and grade, and can be written to
 * and rebuilt from an Android Parcel. A Parcel is read back in the order it was written, so
 * writeToParcel and the Parcel constructor must handle the five fields in the same order: image,
 * name, isState, isBusiness, grade. The two flags travel as one byte each. getImage and getName
 * return the ToolsText.getText form of their fields.
 */
package com.velnemex.mine.info;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnemex.base.tools.ToolsText;

public class InfoMineIndexUser implements Parcelable {

    private String image;//头像
    private String name;//昵称手机
    private boolean isState;//是否实名认证  0：不是  1  true
    private boolean isBusiness;//是否商家  0：不是  1  true
    private String grade;//等级

    public InfoMineIndexUser() {
    }

    public String getImage() {
        return ToolsText.getText(image);
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return ToolsText.getText(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isBusiness() {
        return isBusiness;
    }

    public void setBusiness(boolean business) {
        isBusiness = business;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public boolean isState() {
        return isState;
    }

    public void setState(boolean state) {
        isState = state;
    }

    /**
     * Joins the raw fields, not the getter results, into one line of text.
     */
    public String getString() {
        return image + ", name='" + name + ", isState=" + isState + ", isBusiness=" + isBusiness + ", grade='" + grade;
    }


    /**
     * Reads the fields back in write order; any non-zero byte becomes true and 0 becomes false.
     */
    protected InfoMineIndexUser(Parcel in) {
        image = in.readString();
        name = in.readString();
        isState = in.readByte() != 0;
        isBusiness = in.readByte() != 0;
        grade = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(name);
        // Booleans are stored as 1 or 0 because the constructor reads them back with readByte.
        dest.writeByte((byte) (isState ? 1 : 0));
        dest.writeByte((byte) (isBusiness ? 1 : 0));
        dest.writeString(grade);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework uses this to rebuild instances through the protected constructor and
     * to size arrays of them.
     */
    public static final Creator<InfoMineIndexUser> CREATOR = new Creator<InfoMineIndexUser>() {
        @Override
        public InfoMineIndexUser createFromParcel(Parcel in) {
            return new InfoMineIndexUser(in);
        }

        @Override
        public InfoMineIndexUser[] newArray(int size) {
            return new InfoMineIndexUser[size];
        }
    };
}
