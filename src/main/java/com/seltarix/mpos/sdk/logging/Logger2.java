/*
 * Routes tagged messages at five levels to a daily log file and, behind a set of static switches,
 * to the Android log. Each level method turns the message into text with String.valueOf and passes
 * it to writeLog with a one-letter level code. It prints any IOException instead of throwing it.
 * The enabled flag gates all of them.
 */
package com.seltarix.mpos.sdk.logging;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public final class Logger2 {
	private static Context context = null;

	private static boolean fileLogging = true;
	private static Boolean logEnabled = false;
	private static Boolean verboseEnabled = true;
	private static Boolean debugEnabled = true;
	private static Boolean infoEnabled = true;
	private static Boolean warnEnabled = true;
	private static Boolean errorEnabled = true;
	private static Boolean forceLog = true;
	private static Boolean enabled = true;

	private static Context getContext() {
		return context;
	}

	private static void setContext(Context ctx) {
		context = ctx;
	}

	public static void debug(String tag, Object msg) {
		if (enabled.booleanValue()) {
			try {
				// A null message object is logged as "null"; only IOException is
				// caught.
				writeLog(tag, String.valueOf(msg), 'd');
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public static void error(String tag, Object msg) {
		if (enabled.booleanValue()) {
			try {
				writeLog(tag, String.valueOf(msg), 'e');
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	public static void info(String tag, Object msg) {
		if (enabled.booleanValue()) {
			try {
				writeLog(tag, String.valueOf(msg), 'i');
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}

	/**
	 * Each call opens the file writer, appends one entry and closes it again, so no writer stays
	 * open between calls. With logEnabled false as initialized, nothing reaches the Android log.
	 * Once logEnabled is true, forceLog lets every level pass regardless of its own flag, and the
	 * level code selects exactly one of the five branches.
	 */
	private static void writeLog(String tag, String msg, char level) throws IOException {
		if (fileLogging) {
			FileLogWriter logWriter;
			// open returns null when the log directory is absent, so nothing is written to a file
			// then. open, write and close share one static writer, so they run as one step.
			synchronized (FileLogWriter.class) {
				if ((logWriter = FileLogWriter.open()) != null) {
					logWriter.write(msg);
					logWriter.close();
				}
			}
		}
		// A level code outside the five matches no branch and is only written to the file.
		if (logEnabled.booleanValue()) {
			if (((verboseEnabled.booleanValue()) || (forceLog.booleanValue())) && (level == 'v')) {
				Log.v(tag, msg);
			}
			if (((debugEnabled.booleanValue()) || (forceLog.booleanValue())) && (level == 'd')) {
				Log.d(tag, msg);
			}
			if (((infoEnabled.booleanValue()) || (forceLog.booleanValue())) && (level == 'i')) {
				Log.i(tag, msg);
			}
			if (((warnEnabled.booleanValue()) || (forceLog.booleanValue())) && (level == 'w')) {
				Log.w(tag, msg);
			}
			if (((errorEnabled.booleanValue()) || (forceLog.booleanValue())) && (level == 'e')) {
				Log.e(tag, msg);
			}
		}
	}

	public static void verbose(String tag, Object msg) {
		if (enabled.booleanValue()) {
			try {
				writeLog(tag, String.valueOf(msg), 'v');
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void warn(String tag, Object msg) {
		if (enabled.booleanValue()) {
			try {
				writeLog(tag, String.valueOf(msg), 'w');
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			}
		}
	}
}
