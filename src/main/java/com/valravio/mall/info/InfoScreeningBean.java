package com.valravio.mall.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的一个筛选条件：条件在列表中的位置、请求时的 key 和选中值的 id
 */
public class InfoScreeningBean implements Parcelable {

    private String position;
    private String key;
    private String id;

    public InfoScreeningBean() {
    }

    protected InfoScreeningBean(Parcel in) {
        position = in.readString();
        key = in.readString();
        id = in.readString();
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = String.valueOf(position);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(position);
        dest.writeString(key);
        dest.writeString(id);
    }

    public static final Creator<InfoScreeningBean> CREATOR = new Creator<InfoScreeningBean>() {
        @Override
        public InfoScreeningBean createFromParcel(Parcel in) {
            return new InfoScreeningBean(in);
        }

        @Override
        public InfoScreeningBean[] newArray(int size) {
            return new InfoScreeningBean[size];
        }
    };
}
