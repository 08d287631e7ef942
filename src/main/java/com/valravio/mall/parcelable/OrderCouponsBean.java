package com.valravio.mall.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnemex.info.InfoOrderConfirm;

/**
 * 确认订单时可用的一张优惠券（InfoOrderConfirm.CouponsBean），可放进 Intent 交给选券界面
 */
public class OrderCouponsBean extends InfoOrderConfirm.CouponsBean implements Parcelable {

    public OrderCouponsBean() {
    }

    protected OrderCouponsBean(Parcel in) {
        setId(in.readString());
        setTitle(in.readString());
        setCoupon_type(in.readString());
        setStime(in.readString());
        setEtime(in.readString());
        setAmount(in.readString());
        setNeed_pay(in.readString());
        setDes(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getId());
        dest.writeString(getTitle());
        dest.writeString(getCoupon_type());
        dest.writeString(getStime());
        dest.writeString(getEtime());
        dest.writeString(getAmount());
        dest.writeString(getNeed_pay());
        dest.writeString(getDes());
    }

    public static final Creator<OrderCouponsBean> CREATOR = new Creator<OrderCouponsBean>() {
        @Override
        public OrderCouponsBean createFromParcel(Parcel in) {
            return new OrderCouponsBean(in);
        }

        @Override
        public OrderCouponsBean[] newArray(int size) {
            return new OrderCouponsBean[size];
        }
    };
}
