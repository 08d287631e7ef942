/*
 * Saves and reads string values by key in the private SharedPreferences file sp_token through one
 * process-wide instance.
 */
package com.zenrebex.anf01.lib.charutil;

import android.content.Context;
import android.content.SharedPreferences;

public class TokenPrefs {
    private static final String PREF_NAME = "sp_token";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile TokenPrefs instance = null;

    private Context context;

    private TokenPrefs(Context context){
        this.context = context;
    }
    /**
     * Only the first caller's Context is kept; later ctx arguments are ignored.
     */
    public static TokenPrefs getInstance(Context ctx){
        if (null == instance){
            synchronized (TokenPrefs.class){
                if (null == instance){
                    instance = new TokenPrefs(ctx);
                }
            }
        }
        return instance;
    }

    public final void putValue(String key, String value){
        SharedPreferences sp=context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sp.edit();
        editor.putString(key,value);
        // apply writes to disk in the background, but getValue sees the new value at once.
        editor.apply();
    }
    public final String getValue(String key){
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns null for a key never stored.
        return  sp.getString(key,null);
    }

}
