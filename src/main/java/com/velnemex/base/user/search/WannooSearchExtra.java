/*
 * Parcelable holder for the search screen's launch settings: a mode, a hint and a prefilled term.
 * Callers fill it with setters and WannooSearchHelper puts it into the intent.
 * WannooSearchActivity reads the hint and term back through the getters, which pass the raw fields
 * through ToolsText.getText.
 */
package com.velnemex.base.user.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.velnemex.base.tools.ToolsText;

public class WannooSearchExtra implements Parcelable {

    private int searchMode;
    private String searchHint;    // 提示框内容
    private String searchStr;     // 搜索内容

    // Getter/Setter

    public int getSearchMode() {
        return searchMode;
    }

    public void setSearchMode(int searchMode) {
        this.searchMode = searchMode;
    }

    public String getSearchHint() {
        return ToolsText.getText(searchHint);
    }

    public void setSearchHint(String searchHint) {
        this.searchHint = searchHint;
    }

    public String getSearchStr() {
        return ToolsText.getText(searchStr);
    }

    public void setSearchStr(String searchStr) {
        this.searchStr = searchStr;
    }


    // Parcelable

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (int, hint, term) must match the read order in the Parcel constructor,
        // or the fields come back swapped.
        dest.writeInt(this.searchMode);
        dest.writeString(this.searchHint);
        dest.writeString(this.searchStr);
    }

    public WannooSearchExtra() {
    }

    protected WannooSearchExtra(Parcel in) {
        this.searchMode = in.readInt();
        this.searchHint = in.readString();
        this.searchStr = in.readString();
    }

    /**
     * Android uses this creator to rebuild the object when the search screen calls
     * getParcelableExtra.
     */
    public static final Parcelable.Creator<WannooSearchExtra> CREATOR = new Parcelable.Creator<WannooSearchExtra>() {
        @Override
        public WannooSearchExtra createFromParcel(Parcel source) {
            return new WannooSearchExtra(source);
        }

        @Override
        public WannooSearchExtra[] newArray(int size) {
            return new WannooSearchExtra[size];
        }
    };

}
