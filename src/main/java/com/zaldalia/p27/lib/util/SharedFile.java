/*
 * Static helpers store and read string values in one preferences file, reopening it through the
 * given Context on each call instead of keeping a reference. Writes use commit, so they finish
 * before the method returns.
 */
package com.zaldalia.p27.lib.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value storage in the "zaldalia" preferences file, opened in private mode (0).
 */
public class SharedFile {

   private  static String shareName = "zaldalia";
    public static final String SN = "SN";
    public static final String Version = "VERSION";
    public static final String jsonUpgrade = "UPGRADE";
    /**
     * The clear method leaves this key as it is.
     */
    public static final String HTTP = "HTTP";


    public static void putStringData(Context context, String key, String value){
        SharedPreferences pre= context.getSharedPreferences(shareName, 0);
        SharedPreferences.Editor editor = pre.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getStringData(Context context, String key){
        SharedPreferences pre= context.getSharedPreferences(shareName, 0);;
        // A missing key yields "", so callers cannot tell an unset key from a cleared one.
        return pre.getString(key, "");
    }

    /**
     *  将 shareName 中的 SN、Version、jsonUpgrade 置空
     */
    public static void clear(Context context){
        SharedPreferences pre= context.getSharedPreferences(shareName, 0);;
        SharedPreferences.Editor editor = pre.edit();
        // Empty strings are written rather than keys removed, which getStringData reports the same
        // as absent keys.
        editor.putString(SN, "");
        editor.putString(Version, "");
        editor.putString(jsonUpgrade, "");
        editor.commit();
    }
}
