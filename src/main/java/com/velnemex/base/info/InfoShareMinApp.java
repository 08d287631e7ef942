package com.velnemex.base.info;

import android.os.Parcel;

import com.velnemex.info.MinApp;

/**
 * The mini program a share opens: MinApp's title, originalId, path and hdImageData, as a share
 * carries it.
 */
public class InfoShareMinApp extends MinApp {

    protected InfoShareMinApp(Parcel in) {
        super(in);
    }

    public static final Creator<InfoShareMinApp> CREATOR = new Creator<InfoShareMinApp>() {
        @Override
        public InfoShareMinApp createFromParcel(Parcel in) {
            return new InfoShareMinApp(in);
        }

        @Override
        public InfoShareMinApp[] newArray(int size) {
            return new InfoShareMinApp[size];
        }
    };
}
