/*
 * Carries a title and a remark and implements Parcelable. writeToParcel writes title and then
 * remark, and the protected Parcel constructor, reached through CREATOR, reads them back in that
 * same order. The class offers getters only, and the public no-arg constructor leaves both strings
 * null, so within this class a Parcel is the only way to fill them.
 */
package com.velnemex.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoMallGoodsService implements Parcelable {

    private String title;
    private String remark;

    public String getTitle() {
        return title;
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(remark);
    }

    public InfoMallGoodsService() {
    }

    /**
     * Reads the two strings in the order writeToParcel writes them; swapping either side would
     * exchange title and remark.
     */
    protected InfoMallGoodsService(Parcel in) {
        title = in.readString();
        remark = in.readString();
    }

    public static final Creator<InfoMallGoodsService> CREATOR = new Creator<InfoMallGoodsService>() {
        @Override
        public InfoMallGoodsService createFromParcel(Parcel parcel) {
            return new InfoMallGoodsService(parcel);
        }

        @Override
        public InfoMallGoodsService[] newArray(int i) {
            return new InfoMallGoodsService[i];
        }
    };
}
