/*
 * Parcelable holder for a bank branch made of two strings, bank_number and mech_fullname, with
 * plain getters and setters.
 */
package com.velnemex.base.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoBranch implements Parcelable {

    /**
     * {
     * "bank_number": "313521001454",
     * "mech_fullname": "雄安新区农村商业银行股份有限公司富尔支行"
     * }
     */

    private String bank_number;
    private String mech_fullname;

    public String getBank_number() {
        return bank_number;
    }

    public void setBank_number(String bank_number) {
        this.bank_number = bank_number;
    }

    public String getMech_fullname() {
        return mech_fullname;
    }

    public void setMech_fullname(String mech_fullname) {
        this.mech_fullname = mech_fullname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as bank_number then mech_fullname. The Parcel constructor reads them back
     * in the same order, so adding a field means editing both places in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bank_number);
        dest.writeString(this.mech_fullname);
    }

    public InfoBranch() {
    }

    protected InfoBranch(Parcel in) {
        this.bank_number = in.readString();
        this.mech_fullname = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild an InfoBranch from a Parcel through the protected
     * constructor, and newArray gives a typed array of the requested size.
     */
    public static final Creator<InfoBranch> CREATOR = new Creator<InfoBranch>() {
        @Override
        public InfoBranch createFromParcel(Parcel source) {
            return new InfoBranch(source);
        }

        @Override
        public InfoBranch[] newArray(int size) {
            return new InfoBranch[size];
        }
    };

}
