package com.velnemex.index.daxuec;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 详情页交给填写信息页的商品：id、规格、数量（默认一份）、名称和新旧价格
 */
public class ExtraDaxuecDetails implements Parcelable {

    private String goodsId;
    private String skuId;
    private int number = 1;
    private String title;
    private String moneyOld;
    private String money;

    public ExtraDaxuecDetails() {
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public int getNumber() {
        return number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoneyOld() {
        return moneyOld;
    }

    public void setMoneyOld(String moneyOld) {
        this.moneyOld = moneyOld;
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
        dest.writeString(goodsId);
        dest.writeString(skuId);
        dest.writeInt(number);
        dest.writeString(title);
        dest.writeString(moneyOld);
        dest.writeString(money);
    }

    protected ExtraDaxuecDetails(Parcel in) {
        goodsId = in.readString();
        skuId = in.readString();
        number = in.readInt();
        title = in.readString();
        moneyOld = in.readString();
        money = in.readString();
    }

    public static final Creator<ExtraDaxuecDetails> CREATOR = new Creator<ExtraDaxuecDetails>() {
        @Override
        public ExtraDaxuecDetails createFromParcel(Parcel source) {
            return new ExtraDaxuecDetails(source);
        }

        @Override
        public ExtraDaxuecDetails[] newArray(int size) {
            return new ExtraDaxuecDetails[size];
        }
    };
}
