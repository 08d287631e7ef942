package com.seltarix.mpos.sdk.logging;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * Static logging facade; every level funnels into writeLog, which may write both to the daily file
 * and to logcat.
 */
public final class Logger2 {
	private static Context context = null;

	private static boolean fileLogging = true;
	/**
	 * Logcat output stays off until this is true, whatever the per-level flags say; file logging
	 * is governed only by fileLogging.
	 */
	private static Boolean logEnabled = false;
	private static Boolean verboseEnabled = true;
	private static Boolean debugEnabled = true;
	private static Boolean infoEnabled = true;
	private static Boolean warnEnabled = true;
	private static Boolean errorEnabled = true;
	/**
	 * When true, each level reaches logcat as soon as logEnabled is true, overriding the per-level
	 * flags.
	 */
	private static Boolean forceLog = true;
	private static Boolean enabled = true;

	private static Context getContext() {
		return context;
	}

	private static void setContext(Context paramContext) {
		context = paramContext;
	}

	public static void debug(String paramString, Object paramObject) {
		if (enabled.booleanValue()) {
			try {
				// A null message object is logged as "null"; only IOException is
				// caught.
				writeLog(paramString, String.valueOf(paramObject), 'd');
				return;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				return;
			}
		}
	}

	public static void error(String paramString, Object paramObject) {
		if (enabled.booleanValue()) {
			try {
				writeLog(paramString, String.valueOf(paramObject), 'e');
				return;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				return;
			}
		}
	}

	public static void info(String paramString, Object paramObject) {
		if (enabled.booleanValue()) {
			try {
				writeLog(paramString, String.valueOf(paramObject), 'i');
				return;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				return;
			}
		}
	}

	private static void writeLog(String paramString1, String paramString2, char paramChar) throws IOException {
		// The file gets every level, since the level character is not checked on this path.
		if (fileLogging) {
			FileLogWriter localFileLogWriter;
			// open returns null when the log directory is absent, so nothing is written to a file
			// then. open, write and close share one static writer, so they run as one step.
			synchronized (FileLogWriter.class) {
				if ((localFileLogWriter = FileLogWriter.open()) != null) {
					localFileLogWriter.write(paramString2);
					localFileLogWriter.close();
				}
			}
		}
		if (logEnabled.booleanValue()) {
			if (((verboseEnabled.booleanValue()) || (forceLog.booleanValue())) && (paramChar == 'v')) {
				Log.v(paramString1, paramString2);
			}
			if (((debugEnabled.booleanValue()) || (forceLog.booleanValue())) && (paramChar == 'd')) {
				Log.d(paramString1, paramString2);
			}
			if (((infoEnabled.booleanValue()) || (forceLog.booleanValue())) && (paramChar == 'i')) {
				Log.i(paramString1, paramString2);
			}
			if (((warnEnabled.booleanValue()) || (forceLog.booleanValue())) && (paramChar == 'w')) {
				Log.w(paramString1, paramString2);
			}
			if (((errorEnabled.booleanValue()) || (forceLog.booleanValue())) && (paramChar == 'e')) {
				Log.e(paramString1, paramString2);
			}
		}
	}

	public static void verbose(String paramString, Object paramObject) {
		if (enabled.booleanValue()) {
			try {
				writeLog(paramString, String.valueOf(paramObject), 'v');
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
			}
		}
	}

	private static void warn(String paramString, Object paramObject) {
		if (enabled.booleanValue()) {
			try {
				writeLog(paramString, String.valueOf(paramObject), 'w');
				return;
			} catch (IOException localIOException) {
				localIOException.printStackTrace();
				return;
			}
		}
	}
}
