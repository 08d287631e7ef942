/*
 * Wraps one SharedPreferences file as a lazily created singleton that reads and writes typed
 * values under caller-supplied keys. getInstance must run before any other method, because every
 * accessor opens the file through the static context it stores. Each getInstance call replaces
 * that context, even when the instance already exists. Every write builds an editor, applies its
 * change and calls commit. isFirstRun and markFirstRunDone share one boolean key that reads true
 * until it is written.
 */
package com.dorvovan.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPrefUtil {
    private static SharedPrefUtil instance;
    private static Context context = null;

    /**
     * Returns the shared instance; later reads and writes use whichever context was passed last.
     */
    public static SharedPrefUtil getInstance(Context contexts) {
        context = contexts;
        if (instance == null) {
            instance = new SharedPrefUtil();
        }
        return instance;
    }

    /**
     * An absent key falls back to the default true, so this stays true until markFirstRunDone
     * stores false.
     */
    public boolean isFirstRun() {
        return getBoolean3("isFrast", true);
    }

    public void markFirstRunDone() {
        putBoolean("isFrast", false);
    }

    /**
     * Reads a boolean preference, returning defValue when it is absent.
     */
    public boolean getBoolean3(String key, boolean defValue) {
        return context.getSharedPreferences("MposDemo.cof", 0).getBoolean(key, defValue);
    }

    /**
     * The getters open the same file as the writers, so a key written by a put method is read back
     * by the matching getter; a missing key yields defValue.
     */
    public String getString3(String key, String defValue) {
        return context.getSharedPreferences("MposDemo.cof", 0).getString(key, defValue);
    }

    public int getInt3(String key, int defValue) {
        return context.getSharedPreferences("MposDemo.cof", 0).getInt(key, defValue);
    }

    public long getLong3(String key, long defValue) {
        return context.getSharedPreferences("MposDemo.cof", 0).getLong(key, defValue);
    }

    public float getFloat3(String key, float defValue) {
        return context.getSharedPreferences("MposDemo.cof", 0).getFloat(key, defValue);
    }

    /**
     * The value is unboxed before storing, so a null Boolean throws NullPointerException and
     * nothing is written.
     */
    public void putBoolean(String key, Boolean value) {
        SharedPreferences pref = context.getSharedPreferences("MposDemo.cof", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value.booleanValue());
        editor.commit();
    }

    public void putInt(String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("MposDemo.cof", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        SharedPreferences pref = context.getSharedPreferences("MposDemo.cof", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public void putLong(String key, long value) {
        SharedPreferences pref = context.getSharedPreferences("MposDemo.cof", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public void putFloat(String key, float value) {
        SharedPreferences pref = context.getSharedPreferences("MposDemo.cof", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    /**
     * Writes every entry in one editor with a single commit, choosing the typed setter from the
     * value's runtime class.
     */
    public void putAll(HashMap<String, Object> all) {
        SharedPreferences pref = context.getSharedPreferences("MposDemo.cof", 0);
        SharedPreferences.Editor editor = pref.edit();
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            String key = entry.getKey();
            Object o = entry.getValue();
            if (o instanceof String) {
                editor.putString(key, (String) o);
            } else if (o instanceof Integer) {
                editor.putInt(key, ((Integer) o).intValue());
            } else if (o instanceof Long) {
                editor.putLong(key, ((Long) o).longValue());
            } else if (o instanceof Boolean) {
                editor.putBoolean(key, ((Boolean) o).booleanValue());
            } else if (o instanceof Float) {
                editor.putFloat(key, ((Float) o).floatValue());
            } else if (pref.contains(key)) {
                editor.remove(key);
            }
        }
        editor.commit();
    }
}
