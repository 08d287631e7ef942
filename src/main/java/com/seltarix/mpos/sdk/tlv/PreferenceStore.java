/*
 * Reads and writes typed values in the app's default shared preferences, committing each write
 * synchronously. Strings stored through putSecureString pass through xor first. getSecureString
 * applies xor again on reading, so only a matching put and get pair gives back the original text.
 */
package com.seltarix.mpos.sdk.tlv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {
	private static String masterKey = "MAKKEY";
	private static String pinKey = "PIKKEY";
	private static String tdkKey = "TDKKEY";
	private static String defaultKey = "YOUR_DEFAULT_KEY";

	/**
	 * Removes every key from the given preferences and commits at once.
	 */
	private static void clearAll(SharedPreferences prefs) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	private static boolean contains2(Context context, String key) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.contains(key);
	}

	private static boolean getBoolean2(Context context,
			String key, boolean defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean(key, defValue);
	}

	private static float getFloat2(Context context, String key,
			float defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getFloat(key, defValue);
	}

	private static int getInt2(Context context, String key,
			int defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getInt(key, defValue);
	}

	private static long getLong2(Context context, String key,
			long defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getLong(key, defValue);
	}

	/**
	 * The default is XORed before the lookup so that the outer xor turns it back into defValue
	 * when the key is absent. A null default stays null.
	 */
	private static String getSecureString(Context context,
			String key, String defValue) {
		return xor(PreferenceManager
				.getDefaultSharedPreferences(context).getString(
						key, xor(defValue)));
	}

	private static String getString2(Context context,
			String key, String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context)
				.getString(key, defValue);
	}

	private static void putBoolean2(Context context, String key,
			boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putBoolean(key, value).commit();
	}

	private static void putFloat2(Context context, String key,
			float value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putFloat(key, value).commit();
	}

	private static void putInt2(Context context, String key,
			int value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putInt(key, value).commit();
	}

	private static void putLong2(Context context, String key,
			long value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putLong(key, value).commit();
	}

	private static void putSecureString(Context context,
			String key, String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(key, xor(value)).commit();
	}

	private static void putString2(Context context, String key,
			String value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(key, value).commit();
	}

	/**
	 * Applying the same byte-wise XOR twice restores the input, which the put and get pair relies
	 * on. The bytes come from and return to the platform default charset, so both calls need to
	 * run with the same one.
	 */
	private static final String xor(String text) {
		if (text == null) {
			return null;
		}
		byte[] bytes = text.getBytes();
		int j = bytes.length;
		for (int i = 0; i < j; i++) {
			bytes[i] ^= 0x52;
		}
		return new String(bytes);
	}
}
