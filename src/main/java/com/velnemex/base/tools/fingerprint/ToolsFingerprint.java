/*
 * Keeps a saved phone and password pair and an on/off switch in a private preference file named
 * "fingerprint". The file and one shared editor are created lazily on first use and then reused.
 * Every write applies immediately, so callers never commit.
 */
package com.velnemex.base.tools.fingerprint;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velnemex.base.tools.Tools;

public class ToolsFingerprint {

    private static SharedPreferences sp = null;
    private static SharedPreferences.Editor editor = null;

    /**
     * Needs the application context from Tools to be ready before the first call.
     */
    private static SharedPreferences getSp() {
        if (sp == null) {
            sp = Tools.getAppContext().getSharedPreferences("fingerprint", Activity.MODE_PRIVATE);
        }

        return sp;
    }

    private static SharedPreferences.Editor getEd() {
        if (editor == null) {
            editor = getSp().edit();
        }

        return editor;
    }

    private static void saveString(String key, String save) {
        getEd().putString(key, save).apply();
    }

    private static String getString(String key) {
        return getSp().getString(key, "");
    }

    public static void saveUserFingerprint(String phone, String psd) {
        saveString("phone", phone);
        saveString("psd", psd);
    }

    /**
     * Removes the pair and the "open" switch together, since all three live in the same file.
     */
    public static void clear() {
        getEd().clear().apply();
    }

    /**
     * True only when both values are non-empty; a missing key reads as "" and counts as absent.
     */
    public static boolean haveUserFingerprint() {
        return !TextUtils.isEmpty(getString("phone"))
                && !TextUtils.isEmpty(getString("psd"));
    }

    public static String getUserFingerprintPhone() {
        return getString("phone");
    }

    public static String getUserFingerprintPsd() {
        return getString("psd");
    }

    public static void saveOpenFingerprint(boolean open) {
        getEd().putBoolean("open", open).apply();
    }

    public static boolean haveOpenFingerprint() {
        return getSp().getBoolean("open", false);
    }

}
