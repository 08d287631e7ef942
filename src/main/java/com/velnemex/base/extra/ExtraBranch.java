package com.velnemex.base.extra;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 支行选择（WannooBranchActivity）的参数：银行和城市
 */
public class ExtraBranch implements Parcelable {

    private String bankId;  // 银行ID
    private String cityId;  // 城市ID

    public ExtraBranch() {
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * 银行和城市都有才能查支行
     */
    public boolean isQualified() {
        return !TextUtils.isEmpty(bankId) && !TextUtils.isEmpty(cityId);
    }

    protected ExtraBranch(Parcel in) {
        bankId = in.readString();
        cityId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankId);
        dest.writeString(cityId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraBranch> CREATOR = new Creator<ExtraBranch>() {
        @Override
        public ExtraBranch createFromParcel(Parcel in) {
            return new ExtraBranch(in);
        }

        @Override
        public ExtraBranch[] newArray(int size) {
            return new ExtraBranch[size];
        }
    };
}
