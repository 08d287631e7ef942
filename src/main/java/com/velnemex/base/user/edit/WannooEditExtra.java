/*
 * Parcelable settings for the edit screen: input mode, starting text, title and hint. Getters
 * supply defaults, so a null mode reads as DEF and an empty title reads as "内容修改". Fields are
 * written to and read from the parcel in the same order (mode, edit, title, hint), so the Parcel
 * constructor must mirror writeToParcel.
 */
package com.velnemex.base.user.edit;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class WannooEditExtra implements Parcelable {

    private WannooEditMode strMode; // 录入模式
    private String strEdit; // 编辑内容
    private String strTitle; // 标题
    private String strHint; // 提示

    public WannooEditMode getStrMode() {
        // Because of this fallback the activity's switch on the mode never gets null.
        return strMode == null ? WannooEditMode.DEF : strMode;
    }

    public void setStrMode(WannooEditMode strMode) {
        this.strMode = strMode;
    }

    public String getStrEdit() {
        return strEdit;
    }

    public void setStrEdit(String strEdit) {
        this.strEdit = strEdit;
    }

    public String getStrTitle() {
        // Null and empty titles both give the default text.
        return TextUtils.isEmpty(strTitle) ? "内容修改" : strTitle;
    }

    public void setStrTitle(String strTitle) {
        this.strTitle = strTitle;
    }

    public String getStrHint() {
        return strHint;
    }

    public void setStrHint(String strHint) {
        this.strHint = strHint;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum ordinal, or -1 for null; PHONE writes 1. Reordering the enum changes
        // what stored values map back to.
        dest.writeInt(this.strMode == null ? -1 : this.strMode.ordinal());
        dest.writeString(this.strEdit);
        dest.writeString(this.strTitle);
        dest.writeString(this.strHint);
    }

    public WannooEditExtra() {
    }

    protected WannooEditExtra(Parcel in) {
        int tmpStrMode = in.readInt();
        // A stored -1 comes back as null, which getStrMode then reports as DEF; 0 becomes DEF
        // through values().
        this.strMode = tmpStrMode == -1 ? null : WannooEditMode.values()[tmpStrMode];
        this.strEdit = in.readString();
        this.strTitle = in.readString();
        this.strHint = in.readString();
    }

    public static final Parcelable.Creator<WannooEditExtra> CREATOR = new Parcelable.Creator<WannooEditExtra>() {
        @Override
        public WannooEditExtra createFromParcel(Parcel source) {
            return new WannooEditExtra(source);
        }

        @Override
        public WannooEditExtra[] newArray(int size) {
            return new WannooEditExtra[size];
        }
    };
}
