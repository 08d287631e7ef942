/*
 * Thin wrappers around the app's default SharedPreferences. Each getter reads one key with a
 * fallback from the caller. Each putter opens an editor, writes one key and commits synchronously.
 * putSecureString and getSecureString pass strings through xor before storing and after reading,
 * so text is stored transformed and comes back restored. Every method takes a Context and looks
 * the preferences up again on each call, with no cached preference object.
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
	 * Removes every key in the given preferences, including ones not written through this class;
	 * commit blocks until the write finishes.
	 */
	private static void clearAll(SharedPreferences paramSharedPreferences) {
		SharedPreferences.Editor localEditor = paramSharedPreferences.edit();
		localEditor.clear();
		localEditor.commit();
	}

	private static boolean contains2(Context paramContext, String paramString) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext)
				.contains(paramString);
	}

	private static boolean getBoolean2(Context paramContext,
			String paramString, boolean paramBoolean) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext)
				.getBoolean(paramString, paramBoolean);
	}

	private static float getFloat2(Context paramContext, String paramString,
			float paramFloat) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext)
				.getFloat(paramString, paramFloat);
	}

	private static int getInt2(Context paramContext, String paramString,
			int paramInt) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext)
				.getInt(paramString, paramInt);
	}

	private static long getLong2(Context paramContext, String paramString,
			long paramLong) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext)
				.getLong(paramString, paramLong);
	}

	/**
	 * The default also goes through xor, so that when the key is missing the final xor hands it
	 * back unchanged; e.g. a default "abc" is transformed, returned by getString, and transformed
	 * back to "abc".
	 */
	private static String getSecureString(Context paramContext,
			String paramString1, String paramString2) {
		return xor(PreferenceManager
				.getDefaultSharedPreferences(paramContext).getString(
						paramString1, xor(paramString2)));
	}

	private static String getString2(Context paramContext,
			String paramString1, String paramString2) {
		return PreferenceManager.getDefaultSharedPreferences(paramContext)
				.getString(paramString1, paramString2);
	}

	/**
	 * commit writes on the calling thread and reports success, but the result is discarded here
	 * and in the other putters.
	 */
	private static void putBoolean2(Context paramContext, String paramString,
			boolean paramBoolean) {
		PreferenceManager.getDefaultSharedPreferences(paramContext).edit()
				.putBoolean(paramString, paramBoolean).commit();
	}

	private static void putFloat2(Context paramContext, String paramString,
			float paramFloat) {
		PreferenceManager.getDefaultSharedPreferences(paramContext).edit()
				.putFloat(paramString, paramFloat).commit();
	}

	private static void putInt2(Context paramContext, String paramString,
			int paramInt) {
		PreferenceManager.getDefaultSharedPreferences(paramContext).edit()
				.putInt(paramString, paramInt).commit();
	}

	private static void putLong2(Context paramContext, String paramString,
			long paramLong) {
		PreferenceManager.getDefaultSharedPreferences(paramContext).edit()
				.putLong(paramString, paramLong).commit();
	}

	private static void putSecureString(Context paramContext,
			String paramString1, String paramString2) {
		PreferenceManager.getDefaultSharedPreferences(paramContext).edit()
				.putString(paramString1, xor(paramString2)).commit();
	}

	private static void putString2(Context paramContext, String paramString1,
			String paramString2) {
		PreferenceManager.getDefaultSharedPreferences(paramContext).edit()
				.putString(paramString1, paramString2).commit();
	}

	/**
	 * Every byte gets the same fixed XOR mask, so applying the method twice restores the input;
	 * null passes through as null.
	 */
	private static final String xor(String paramString) {
		if (paramString == null) {
			return null;
		}
		byte[] arrayOfByte = paramString.getBytes();
		int j = arrayOfByte.length;
		for (int i = 0; i < j; i++) {
			arrayOfByte[i] ^= 0x52;
		}
		return new String(arrayOfByte);
	}
}
