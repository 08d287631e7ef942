package com.velnemex.base.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An uploaded image: the id that later calls send for it and its address.
 */
public class InfoUpload implements Parcelable {

    /**
     * {
     * "image_id": "12",
     * "image_url": "http://upload-host.example/Api/file/show/12"
     * }
     */

    private String image_id;
    private String image_url;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public String toString() {
        return "InfoUpload{image_id='" + image_id + "', image_url='" + image_url + "'}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.image_id);
        dest.writeString(this.image_url);
    }

    public InfoUpload() {
    }

    protected InfoUpload(Parcel in) {
        this.image_id = in.readString();
        this.image_url = in.readString();
    }

    public static final Creator<InfoUpload> CREATOR = new Creator<InfoUpload>() {
        @Override
        public InfoUpload createFromParcel(Parcel source) {
            return new InfoUpload(source);
        }

        @Override
        public InfoUpload[] newArray(int size) {
            return new InfoUpload[size];
        }
    };
}
