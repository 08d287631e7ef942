package com.velnemex.earnings.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收款二维码页面的数据：支付方式、金额、二维码链接和分享文字
 */
public class ExtraGatheringQrcode implements Parcelable {

    public static final Parcelable.Creator<ExtraGatheringQrcode> CREATOR = new Parcelable.Creator<ExtraGatheringQrcode>() {
        @Override
        public ExtraGatheringQrcode createFromParcel(Parcel source) {
            return new ExtraGatheringQrcode(source);
        }

        @Override
        public ExtraGatheringQrcode[] newArray(int size) {
            return new ExtraGatheringQrcode[size];
        }
    };

    private int payType;//支付方式
    private String payTypeName;//支付方式名称
    private String price;//金额
    private String url;//二维码链接
    private String shareTitle;//分享标题
    private String shareDesc;//分享描述

    public ExtraGatheringQrcode() {
    }

    private ExtraGatheringQrcode(Parcel in) {
        payType = in.readInt();
        payTypeName = in.readString();
        price = in.readString();
        url = in.readString();
        shareTitle = in.readString();
        shareDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(payType);
        dest.writeString(payTypeName);
        dest.writeString(price);
        dest.writeString(url);
        dest.writeString(shareTitle);
        dest.writeString(shareDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayTypeName() {
        return payTypeName;
    }

    public void setPayTypeName(String payTypeName) {
        this.payTypeName = payTypeName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }
}
