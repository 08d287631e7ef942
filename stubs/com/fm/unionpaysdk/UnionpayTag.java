// Stand-in for the UnionPay NFC tag SDK (com.fm.unionpaysdk, with the phone's NFC reader): a
// simulated reader; a tag is brought near with near(uid) (the device side), its UID is what
// getTagId reads ("" with none near), and writeDataToTag stores the data on that tag.
package com.fm.unionpaysdk;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class UnionpayTag {

    private static String nearUid;
    private static final Map<String, String> TAGS = new HashMap<>();
    private Activity activity;

    /** A tag comes near the reader (null: it is taken away). */
    public static void near(String uid) {
        nearUid = uid;
    }

    /** What was written on the tag with this UID; null if nothing. */
    public static String written(String uid) {
        return TAGS.get(uid);
    }

    public void initNFC(Activity activity) {
        this.activity = activity;
    }

    public String getTagId() {
        return activity == null || nearUid == null ? "" : nearUid;
    }

    public void writeDataToTag(String data) {
        if (activity != null && nearUid != null) TAGS.put(nearUid, data);
    }
}
