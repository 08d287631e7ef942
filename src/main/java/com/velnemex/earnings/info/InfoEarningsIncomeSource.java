/*
 * Carries one income entry made of three string fields and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle channel,
 * total_money and channel_remark in the same order, because a Parcel is read back by position, not
 * by name. CREATOR is how Android rebuilds instances and arrays from a Parcel.
 */
package com.velnemex.earnings.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收益来源
 */
public class InfoEarningsIncomeSource implements Parcelable {

    private String channel;//收益渠道ID
    private String total_money;//金额
    private String channel_remark;//收益渠道

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getTotal_money() {
        return total_money;
    }

    public void setTotal_money(String total_money) {
        this.total_money = total_money;
    }

    public String getChannel_remark() {
        return channel_remark;
    }

    public void setChannel_remark(String channel_remark) {
        this.channel_remark = channel_remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor; swapping two
        // writes would silently swap the values on the receiving side.
        dest.writeString(this.channel);
        dest.writeString(this.total_money);
        dest.writeString(this.channel_remark);
    }

    public InfoEarningsIncomeSource() {
    }

    protected InfoEarningsIncomeSource(Parcel in) {
        this.channel = in.readString();
        this.total_money = in.readString();
        this.channel_remark = in.readString();
    }

    public static final Parcelable.Creator<InfoEarningsIncomeSource> CREATOR = new Parcelable.Creator<InfoEarningsIncomeSource>() {
        @Override
        public InfoEarningsIncomeSource createFromParcel(Parcel source) {
            return new InfoEarningsIncomeSource(source);
        }

        @Override
        public InfoEarningsIncomeSource[] newArray(int size) {
            return new InfoEarningsIncomeSource[size];
        }
    };
}
