/*
 * Parcelable record of one scanned image: its id and URL, up to two scan result strings and a
 * hintSave flag. The approval info classes build and unpack these to pass scan data around, and
 * writeToParcel and the Parcel constructor turn it into and back from a Parcel.
 */
package com.velnemex.approve.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoApproveOcr implements Parcelable {

    /**
     * Carried through the Parcel, but the approval info classes never set or read it, so it is
     * lost when data goes through them.
     */
    private boolean hintSave;
    private String imageId;
    private String imageUrl;
    private String str0; /*扫描结果1*/
    private String str1; /*扫描结果2*/

    public boolean isHintSave() {
        return hintSave;
    }

    public void setHintSave(boolean hintSave) {
        this.hintSave = hintSave;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStr0() {
        return str0;
    }

    public void setStr0(String str0) {
        this.str0 = str0;
    }

    public String getStr1() {
        return str1;
    }

    public void setStr1(String str1) {
        this.str1 = str1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the read order in the Parcel constructor exactly; a new
        // field has to go at the same position in both.
        dest.writeByte(this.hintSave ? (byte) 1 : (byte) 0);
        dest.writeString(this.imageId);
        dest.writeString(this.imageUrl);
        dest.writeString(this.str0);
        dest.writeString(this.str1);
    }

    public InfoApproveOcr() {
    }

    protected InfoApproveOcr(Parcel in) {
        // Any non-zero byte reads back as true; writeToParcel only writes 1 or 0.
        this.hintSave = in.readByte() != 0;
        this.imageId = in.readString();
        this.imageUrl = in.readString();
        this.str0 = in.readString();
        this.str1 = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild instances from a Parcel, for example from an
     * Intent extra.
     */
    public static final Parcelable.Creator<InfoApproveOcr> CREATOR = new Parcelable.Creator<InfoApproveOcr>() {
        @Override
        public InfoApproveOcr createFromParcel(Parcel source) {
            return new InfoApproveOcr(source);
        }

        @Override
        public InfoApproveOcr[] newArray(int size) {
            return new InfoApproveOcr[size];
        }
    };
}
