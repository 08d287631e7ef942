/*
 * Carries the chosen activity's id, product name and price from the details screen to the order
 * form inside an Intent as a Parcelable. writeToParcel writes the three strings in the order
 * goodsId, title, money, and the Parcel constructor reads them back in that same order.
 */
package com.velnemex.index.jiasudu;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraJiasuduDetails implements Parcelable {

    private String goodsId;//活动id
    private String title;//商品名
    private String money;//商品价格

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.goodsId);
        dest.writeString(this.title);
        dest.writeString(this.money);
    }

    public ExtraJiasuduDetails() {
    }

    /**
     * The fields must be read in exactly the order writeToParcel wrote them. A new field has to go
     * at the same position in both methods, or every later value lands in the wrong field.
     */
    protected ExtraJiasuduDetails(Parcel in) {
        this.goodsId = in.readString();
        this.title = in.readString();
        this.money = in.readString();
    }

    public static final Parcelable.Creator<ExtraJiasuduDetails> CREATOR = new Parcelable.Creator<ExtraJiasuduDetails>() {
        @Override
        public ExtraJiasuduDetails createFromParcel(Parcel source) {
            return new ExtraJiasuduDetails(source);
        }

        @Override
        public ExtraJiasuduDetails[] newArray(int size) {
            return new ExtraJiasuduDetails[size];
        }
    };
}
