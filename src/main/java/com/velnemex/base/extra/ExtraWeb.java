package com.velnemex.base.extra;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.velnemex.base.user.share.WannooShareExtra;

/**
 * WebActivity 的参数：网址或网页内容（xml/html），标题，分享信息
 */
public class ExtraWeb implements Parcelable {

    private String url;     // 网址
    private String title;   // 标题
    private String xml;     // 网页内容
    private WannooShareExtra share; // 分享信息

    public ExtraWeb() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    /**
     * 有网页内容时为 true，只有网址时为 false，两者都没有时为 null（没有可显示的）
     */
    public Boolean isXml() {
        if (!TextUtils.isEmpty(xml)) {
            return true;
        }
        if (!TextUtils.isEmpty(url)) {
            return false;
        }
        return null;
    }

    public WannooShareExtra getShare() {
        return share;
    }

    public void setShare(WannooShareExtra share) {
        this.share = share;
    }

    protected ExtraWeb(Parcel in) {
        url = in.readString();
        title = in.readString();
        xml = in.readString();
        share = in.readParcelable(WannooShareExtra.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(xml);
        dest.writeParcelable(share, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExtraWeb> CREATOR = new Creator<ExtraWeb>() {
        @Override
        public ExtraWeb createFromParcel(Parcel in) {
            return new ExtraWeb(in);
        }

        @Override
        public ExtraWeb[] newArray(int size) {
            return new ExtraWeb[size];
        }
    };
}
