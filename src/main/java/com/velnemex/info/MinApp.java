/*
 * Carries four strings and makes them Parcelable: writeToParcel writes them, and the Parcel
 * constructor reads them back, reached through CREATOR when Android rebuilds an instance.
 */
package com.velnemex.info;

import android.os.Parcel;
import android.os.Parcelable;

public class MinApp implements Parcelable{

    private String title;
    private String originalId;
    private String path;
    private String hdImageData;

    @Override
    public String toString() {
        return "MinApp{" +
                "title='" + title + '\'' +
                ", originalId='" + originalId + '\'' +
                ", path='" + path + '\'' +
                ", hdImageData='" + hdImageData + '\'' +
                '}';
    }

    /**
     * Reads must match the write order in writeToParcel exactly; swapping two reads would silently
     * put each value into the wrong field.
     */
    protected MinApp(Parcel in) {
        title = in.readString();
        originalId = in.readString();
        path = in.readString();
        hdImageData = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getHdImageData() {
        return hdImageData;
    }

    public void setHdImageData(String hdImageData) {
        this.hdImageData = hdImageData;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(originalId);
        dest.writeString(path);
        dest.writeString(hdImageData);
    }

    /**
     * Android looks up this public static CREATOR field to unparcel a MinApp; newArray only
     * allocates a null-filled array of the given size.
     */
    public static final Creator<MinApp> CREATOR = new Creator<MinApp>() {
        @Override
        public MinApp createFromParcel(Parcel in) {
            return new MinApp(in);
        }

        @Override
        public MinApp[] newArray(int size) {
            return new MinApp[size];
        }
    };
}
