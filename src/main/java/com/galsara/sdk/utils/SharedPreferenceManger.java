/*
 * Wraps Android SharedPreferences files for the SDK. Each getInstance call builds a fresh manager
 * bound to one named file in private mode, chosen either by an SPName or as the first entry of
 * spNames. getInstance also stores Utils.getContext() in a shared static field, and the clear
 * methods reuse that field, so a getInstance call must come before clearAll or the instance clear
 * methods. Every clear method walks spNames and wipes the files synchronously with commit.
 */
package com.galsara.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsara.sdk.Utils;

public class SharedPreferenceManger {

    private SharedPreferences preferences;

    /**
     * Order matters: index 0 is the file the no-argument getInstance opens, and the clear methods
     * only iterate this list, so a file not named here is left untouched by them.
     */
    public static String[] spNames = {"galsara_sdk_defualt", "galsara_sdk_userInfo","galsara_sdk_AppInfo"};

    private SharedPreferenceManger() {

    }

    /**
     * Each call gives a manager of its own for the named file, so a later getInstance call does not
     * change what earlier holders read and write.
     */
    public static SharedPreferenceManger getInstance(SPName fileName) {
        SharedPreferenceManger instance = new SharedPreferenceManger();
        context = Utils.getContext();
        instance.preferences = context.getSharedPreferences(fileName.getSpName(), Context.MODE_PRIVATE);
        return instance;
    }

    /**
     * 默认存储在defalt文件中
     *
     * @return
     */
    public static SharedPreferenceManger getInstance() {
        SharedPreferenceManger instance = new SharedPreferenceManger();
        context = Utils.getContext();
        instance.preferences = context.getSharedPreferences(spNames[0], Context.MODE_PRIVATE);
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
