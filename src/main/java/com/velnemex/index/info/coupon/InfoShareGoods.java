package com.velnemex.index.info.coupon;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 分享赚钱的商品：淘口令、分享文案（原价、券后价、购买链接三行）、分享图片和二维码链接
 */
public class InfoShareGoods implements Parcelable {
    private String title;
    private String old_price;
    private String final_price;
    private String coupon_value;
    private String imgUrl;
    private List<String> images;
    private List<String> message;
    private String token;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getOld_price() {
        return old_price;
    }

    public String getFinal_price() {
        return final_price;
    }

    public String getCoupon_value() {
        return coupon_value;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<String> getImages() {
        return images;
    }

    public List<String> getMessage() {
        return message;
    }

    public String getToken() {
        return token;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(old_price);
        dest.writeString(final_price);
        dest.writeString(coupon_value);
        dest.writeString(imgUrl);
        dest.writeStringList(images);
        dest.writeStringList(message);
        dest.writeString(token);
        dest.writeString(shareUrl);
    }

    protected InfoShareGoods(Parcel in) {
        title = in.readString();
        old_price = in.readString();
        final_price = in.readString();
        coupon_value = in.readString();
        imgUrl = in.readString();
        images = in.createStringArrayList();
        message = in.createStringArrayList();
        token = in.readString();
        shareUrl = in.readString();
    }

    public static final Creator<InfoShareGoods> CREATOR = new Creator<InfoShareGoods>() {
        @Override
        public InfoShareGoods createFromParcel(Parcel source) {
            return new InfoShareGoods(source);
        }

        @Override
        public InfoShareGoods[] newArray(int size) {
            return new InfoShareGoods[size];
        }
    };
}
