/*
 * Appends timestamped entries to one dated text file in an existing external-storage directory and
 * keeps only the current day's file there. open must succeed before write or close, because all
 * three share one static writer that open replaces. The synchronized static methods serialize
 * access to that writer.
 */
package com.seltarix.mpos.sdk.logging;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class FileLogWriter {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yy-MM-dd");
	private static FileLogWriter instance;
	private static Writer writer;
	private static SimpleDateFormat timeFormat;

	/**
	 * Returns the shared instance, or null without touching the writer when the directory is
	 * missing. The previous writer is closed only after the new one has opened, so a failing open
	 * leaves it in place.
	 */
	public static synchronized FileLogWriter open() throws IOException {
		if (instance == null) {
			instance = new FileLogWriter();
		}

		File file = new File(Environment.getExternalStorageDirectory(),
				"mpossdk");
		// file logging only happens when the log directory already exists
		if(!file.exists())
		{
			return null;
		}

		StringBuilder sb = new StringBuilder(
				String.valueOf(dateFormat.format(new Date())));
		sb.append(".txt");
		file = new File(file, sb.toString());
		// a new day starts a new file; older log files are removed
		if (!file.exists()) {
			// Every entry in the directory is deleted, not only older log files.
			File[] oldFiles = new File(
					Environment.getExternalStorageDirectory(), "mpossdk")
					.listFiles();
			int i = 0;
			int j = oldFiles.length;
			while (i < j) {
				oldFiles[i].delete();
				i += 1;
			}
		}
		Writer newWriter = new BufferedWriter(new FileWriter(file, true), 2048);
		if (writer != null) {
			writer.close();
		}
		writer = newWriter;
		timeFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]:");
		return instance;
	}

	private static synchronized void writeEntry(Class cls, String method,
			String msg) throws IOException {
		writer.append(String.valueOf(timeFormat.format(new Date()))
				+ "\n");
		StringBuilder sb = new StringBuilder(
				String.valueOf(cls.getSimpleName()));
		sb.append(".").append(method).append(":\n")
				.append(msg).append("\n");
		writer.append(sb.toString());
		writer.flush();
	}

	public static synchronized void write(String msg) throws IOException {
		// Each entry starts on a new line with the timestamp directly followed by the message. The
		// flush makes it reach the file even if close is never called.
		writer.append("\n" + timeFormat.format(new Date()));
		writer.append(msg);
		writer.append("\n");
		writer.flush();
	}

	public static synchronized void close() throws IOException {
		writer.close();
	}
}
