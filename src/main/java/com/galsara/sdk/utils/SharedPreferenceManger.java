/*
 * Holds one shared instance that hands out SharedPreferences for a file chosen by SPName,
 * defaulting to the first name in spNames. Each getInstance call replaces the static context and
 * preferences, so getPreferences and getEditor act on the file chosen by the most recent
 * getInstance call. The clear methods use that stored context, so getInstance must run before
 * them. They wipe every file in spNames, or every file except one, through commit.
 */
package com.galsara.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsara.sdk.Utils;

public class SharedPreferenceManger {

    private static SharedPreferenceManger instance;
    private static SharedPreferences preferences;

    /**
     * SPName constants read this array at indexes 0, 1 and 2, so reordering it changes which file
     * each constant names.
     */
    public static String[] spNames = {"galsara_sdk_defualt", "galsara_sdk_userInfo","galsara_sdk_AppInfo"};

    private SharedPreferenceManger() {

    }

    public static SharedPreferenceManger getInstance(SPName fileName) {
        if (instance == null) {
            synchronized (SharedPreferenceManger.class) {
                instance = new SharedPreferenceManger();
            }
        }
        context = Utils.getContext();
        preferences = context.getSharedPreferences(fileName.getSpName(), Context.MODE_PRIVATE);
        return instance;
    }

    /**
     * 默认存储在defalt文件中
     *
     * @return
     */
    public static SharedPreferenceManger getInstance() {
        if (instance == null) {
            synchronized (SharedPreferenceManger.class) {
                instance = new SharedPreferenceManger();
            }
        }
        context = Utils.getContext();
        preferences = context.getSharedPreferences(spNames[0], Context.MODE_PRIVATE);
        return instance;
    }


    public SharedPreferences getPreferences() {
        return preferences;
    }

    public SharedPreferences.Editor getEditor() {
        return preferences.edit();
    }


    private static Context context;

    public static void clearAll() {
        for (String spName : spNames) {
            // commit writes synchronously, so the files are already empty when clearAll returns.
            context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    public void clearExceptDefault() {
        for (String spName : spNames) {
            if (spName.equals(SPName.DEFUALT.getSpName()))
                continue;
            else {
                context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
            }
        }
    }

    public void clearExceptAppInfo() {
        for (String spName : spNames) {
            if (spName.equals(SPName.AppInfo.getSpName()))
                continue;
            else {
                context.getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
            }
        }
    }

}
