/*
 * Carries a single string id between Android components as a Parcelable. writeToParcel writes only
 * the id and the Parcel constructor reads it back, so any added field must be written and read in
 * the same order.
 */
package com.velnemex.index.extra;

import android.os.Parcel;
import android.os.Parcelable;

public class ExtraCommodity implements Parcelable {

    private String id;

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    public ExtraCommodity() {
    }

    protected ExtraCommodity(Parcel in) {
        this.id = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel; newArray gives a null-filled array of
     * the requested size.
     */
    public static final Parcelable.Creator<ExtraCommodity> CREATOR = new Parcelable.Creator<ExtraCommodity>() {
        @Override
        public ExtraCommodity createFromParcel(Parcel source) {
            return new ExtraCommodity(source);
        }

        @Override
        public ExtraCommodity[] newArray(int size) {
            return new ExtraCommodity[size];
        }
    };
}
