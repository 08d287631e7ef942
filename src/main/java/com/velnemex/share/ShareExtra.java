/*
 * Carries the data for one share action (link, title, description, prices, a credit value, a
 * MinApp, image options and a banner list) and passes it between Android components as a
 * Parcelable. The URL, title and description getters fall back in a chain, so a caller always gets
 * some text for each. writeToParcel and the Parcel constructor form a pair that must write and
 * read the fields in the same order.
 */
package com.velnemex.share;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velnemex.base.user.share.WannooShareMode;
import com.velnemex.info.MinApp;

import java.util.ArrayList;

public class ShareExtra implements Parcelable {

    /**
     * Starts at DEF, so a new instance has a mode even when setShareMode is never called.
     */
    private WannooShareMode shareMode = WannooShareMode.DEF;
    private String shareUrl;
    private String shareTitle;
    private String shareDesc;
    private String price;
    private String oldPrice;
    private String dbgd_credit;
    private MinApp minapp;

    private String shareThumbImage; // 分享缩略图
    private boolean isShareImage; // 是否分享图片
    private boolean isShareMini;
    private String shareImagePath; // 分享图片路径
    private ArrayList<String> bannerArray;


    public ShareExtra() {
    }

    @Override
    public String toString() {
        return "ShareExtra{" +
                "shareMode=" + shareMode +
                ", shareUrl='" + shareUrl + '\'' +
                ", shareTitle='" + shareTitle + '\'' +
                ", shareDesc='" + shareDesc + '\'' +
                ", price='" + price + '\'' +
                ", oldPrice='" + oldPrice + '\'' +
                ", dbgd_credit='" + dbgd_credit + '\'' +
                ", minapp=" + minapp +
                ", shareThumbImage='" + shareThumbImage + '\'' +
                ", isShareImage=" + isShareImage +
                ", shareImagePath='" + shareImagePath + '\'' +
                ", bannerArray=" + bannerArray +
                '}';
    }

    public WannooShareMode getShareMode() {
        return shareMode;
    }

    public void setShareMode(WannooShareMode shareMode) {
        this.shareMode = shareMode;
    }

    public String getShareUrl() {
        // TextUtils.isEmpty treats both null and "" as empty, so either case returns a fixed
        // default URL rather than null.
        return TextUtils.isEmpty(shareUrl) ? "http://wap.mall.example/" : shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        // An empty title falls back to getShareUrl, so with neither a title nor a URL set the
        // title becomes the default URL.
        return TextUtils.isEmpty(shareTitle) ? getShareUrl() : shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDesc() {
        // Ends a chain of fallbacks: description, then title, then URL, then the default URL. For
        // example, with the description null, the title "" and the URL set, the description equals
        // the URL.
        return TextUtils.isEmpty(shareDesc) ? getShareTitle() : shareDesc;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public ArrayList<String> getBannerArray() {
        // Returns the stored list itself, so changes made through the returned list also change
        // this object.
        return bannerArray;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setBannerArray(ArrayList<String> bannerArray) {
        this.bannerArray = bannerArray;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareThumbImage() {
        return shareThumbImage;
    }

    public void setShareThumbImage(String shareThumbImage) {
        this.shareThumbImage = shareThumbImage;
    }

    public boolean isShareImage() {
        return isShareImage;
    }

    public void setShareImage(boolean shareImage) {
        isShareImage = shareImage;
    }

    public String getShareImagePath() {
        return shareImagePath;
    }

    public void setShareImagePath(String shareImagePath) {
        this.shareImagePath = shareImagePath;
    }

    public String getDbgd_credit() {
        return dbgd_credit;
    }

    public void setDbgd_credit(String dbgd_credit) {
        this.dbgd_credit = dbgd_credit;
    }

    public MinApp getMinapp() {
        return minapp;
    }

    public void setMinapp(MinApp minapp) {
        this.minapp = minapp;
    }

    public boolean isShareMini() {
        return isShareMini;
    }

    public void setShareMini(boolean shareMini) {
        isShareMini = shareMini;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later field onto the wrong value.
     */
    protected ShareExtra(Parcel in) {
        shareUrl = in.readString();
        shareTitle = in.readString();
        shareDesc = in.readString();
        price = in.readString();
        oldPrice = in.readString();
        dbgd_credit = in.readString();
        // MinApp's class loader is passed so the nested Parcelable's class can be resolved while
        // unparceling.
        minapp = in.readParcelable(MinApp.class.getClassLoader());
        shareThumbImage = in.readString();
        // Booleans travel as one byte each; any nonzero byte reads back as true.
        isShareImage = in.readByte() != 0;
        isShareMini = in.readByte() != 0;
        shareImagePath = in.readString();
        // Pairs with writeStringList, so a list that was null when written comes back as null
        // here.
        bannerArray = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shareUrl);
        dest.writeString(shareTitle);
        dest.writeString(shareDesc);
        dest.writeString(price);
        dest.writeString(oldPrice);
        dest.writeString(dbgd_credit);
        dest.writeParcelable(minapp, flags);
        dest.writeString(shareThumbImage);
        dest.writeByte((byte) (isShareImage ? 1 : 0));
        dest.writeByte((byte) (isShareMini ? 1 : 0));
        dest.writeString(shareImagePath);
        // Must stay in step with the read order in the Parcel constructor.
        dest.writeStringList(bannerArray);
    }

    @Override
    public int describeContents() {
        // Zero flags no special contents, such as file descriptors, in this object's parcel.
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild instances. newArray
     * returns an array of the requested size with every slot null.
     */
    public static final Creator<ShareExtra> CREATOR = new Creator<ShareExtra>() {
        @Override
        public ShareExtra createFromParcel(Parcel in) {
            return new ShareExtra(in);
        }

        @Override
        public ShareExtra[] newArray(int size) {
            return new ShareExtra[size];
        }
    };
}
