package com.valravio.mall.parcelable;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 确认订单时可用的一张优惠券，交给选券界面：满 need_pay 减 amount，stime 到 etime 有效
 */
public class OrderCouponsBean implements Parcelable {

    private String id;
    private String title;
    private String coupon_type;
    private String stime;
    private String etime;
    private String amount;
    private String need_pay;
    private String des;

    public OrderCouponsBean() {
    }

    protected OrderCouponsBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        coupon_type = in.readString();
        stime = in.readString();
        etime = in.readString();
        amount = in.readString();
        need_pay = in.readString();
        des = in.readString();
    }

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }
    public String getStime() {
        return stime;
    }
    public void setStime(String stime) {
        this.stime = stime;
    }
    public String getEtime() {
        return etime;
    }
    public void setEtime(String etime) {
        this.etime = etime;
    }
    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getNeed_pay() {
        return need_pay;
    }
    public void setNeed_pay(String need_pay) {
        this.need_pay = need_pay;
    }
    public String getDes() {
        return des;
    }
    public void setDes(String des) {
        this.des = des;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(coupon_type);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeString(amount);
        dest.writeString(need_pay);
        dest.writeString(des);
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
