package com.velnemex.base.extra;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商品列表的筛选条件：标题、排序字段和方向（0 为不限）、关键字、活动、分类
 */
public class ExtraGoods implements Parcelable {

    private String title;
    private int field;
    private int sort;
    private String keyword;
    private String activityId;
    private String cate;

    public ExtraGoods() {
    }

    public String getTitle() {
        return title;
    }

    public int getField() {
        return field;
    }

    public int getSort() {
        return sort;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getActivityId() {
        return activityId;
    }

    public String getCate() {
        return cate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(field);
        dest.writeInt(sort);
        dest.writeString(keyword);
        dest.writeString(activityId);
        dest.writeString(cate);
    }

    protected ExtraGoods(Parcel in) {
        title = in.readString();
        field = in.readInt();
        sort = in.readInt();
        keyword = in.readString();
        activityId = in.readString();
        cate = in.readString();
    }

    public static final Creator<ExtraGoods> CREATOR = new Creator<ExtraGoods>() {
        @Override
        public ExtraGoods createFromParcel(Parcel source) {
            return new ExtraGoods(source);
        }

        @Override
        public ExtraGoods[] newArray(int size) {
            return new ExtraGoods[size];
        }
    };
}
