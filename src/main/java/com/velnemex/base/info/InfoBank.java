/*
 * Parcelable holder for a bank entry made of two strings, bank_id and bank_name, with plain
 * getters and setters.
 */
package com.velnemex.base.info;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoBank implements Parcelable {

    /**
     * {
     * "bank_id": "2018",
     * "bank_name": "雄安农商银行"
     * }
     */

    private String bank_id;
    private String bank_name;

    public String getBank_id() {
        return bank_id;
    }

    public void setBank_id(String bank_id) {
        this.bank_id = bank_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as bank_id then bank_name. The Parcel constructor must read them in the
     * same order, so both have to change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bank_id);
        dest.writeString(this.bank_name);
    }

    public InfoBank() {
    }

    protected InfoBank(Parcel in) {
        this.bank_id = in.readString();
        this.bank_name = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild an InfoBank from a Parcel through the protected constructor,
     * and to size arrays of them.
     */
    public static final Creator<InfoBank> CREATOR = new Creator<InfoBank>() {
        @Override
        public InfoBank createFromParcel(Parcel source) {
            return new InfoBank(source);
        }

        @Override
        public InfoBank[] newArray(int size) {
            return new InfoBank[size];
        }
    };

}
