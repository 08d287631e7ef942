package com.seltarix.mpos.sdk.logging;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Appends log lines to one file per day under the mpossdk folder on external storage; writer and
 * instance are shared statics.
 */
public final class FileLogWriter {
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yy-MM-dd");
	private static FileLogWriter instance;
	private static Writer writer;
	private static SimpleDateFormat timeFormat;

	public static synchronized FileLogWriter open() throws IOException {
		if (instance == null) {
			instance = new FileLogWriter();
		}

		// The directory is never created here, so file logging stays off until it exists.
		File localFile = new File(Environment.getExternalStorageDirectory(),
				"mpossdk");
		// file logging only happens when the log directory already exists
		if(!localFile.exists())
		{
			return null;
		}

		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(dateFormat.format(new Date())));
		localStringBuilder.append(".txt");
		localFile = new File(localFile, localStringBuilder.toString());
		// a new day starts a new file; older log files are removed
		if (!localFile.exists()) {
			File[] arrayOfFile = new File(
					Environment.getExternalStorageDirectory(), "mpossdk")
					.listFiles();
			int i = 0;
			int j = arrayOfFile.length;
			while (i < j) {
				arrayOfFile[i].delete();
				i += 1;
			}
		}
		// Appending keeps earlier entries from the same day; each open replaces the static writer.
		Writer localWriter = new BufferedWriter(new FileWriter(localFile, true), 2048);
		if (writer != null) {
			writer.close();
		}
		writer = localWriter;
		// hh is the 12-hour clock, so morning and evening times look alike.
		timeFormat = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]:");
		return instance;
	}

	private static synchronized void writeEntry(Class paramClass, String paramString1,
			String paramString2) throws IOException {
		writer.append(String.valueOf(timeFormat.format(new Date()))
				+ "\n");
		StringBuilder localStringBuilder = new StringBuilder(
				String.valueOf(paramClass.getSimpleName()));
		localStringBuilder.append(".").append(paramString1).append(":\n")
				.append(paramString2).append("\n");
		writer.append(localStringBuilder.toString());
		writer.flush();
	}

	public static synchronized void write(String paramString) throws IOException {
		// The timestamp opens a fresh line and the message follows it directly, since the format
		// ends with a colon.
		writer.append("\n" + timeFormat.format(new Date()));
		writer.append(paramString);
		writer.append("\n");
		writer.flush();
	}

	public static synchronized void close() throws IOException {
		writer.close();
	}
}
