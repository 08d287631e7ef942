package com.velnemex.base.tools.zxing;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫一扫的结果：扫到的字符串（取消时为空）
 */
public class ExtraScan implements Parcelable {

    private String scanStr;

    public ExtraScan(String scanStr) {
        this.scanStr = scanStr;
    }

    protected ExtraScan(Parcel in) {
        scanStr = in.readString();
    }

    public String getScanStr() {
        return scanStr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scanStr);
    }

    public static final Creator<ExtraScan> CREATOR = new Creator<ExtraScan>() {
        @Override
        public ExtraScan createFromParcel(Parcel in) {
            return new ExtraScan(in);
        }

        @Override
        public ExtraScan[] newArray(int size) {
            return new ExtraScan[size];
        }
    };
}
