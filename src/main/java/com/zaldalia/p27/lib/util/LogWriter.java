/*
 * Appends timestamped lines to a dated text file under a directory given by the caller, through
 * one instance whose writer sits in static fields. open creates that writer only when
 * DcConstant.isWriterLog is true and external storage is mounted. print flushes each line, and
 * close releases the writer so the next open picks a new file. Until a writer exists, print and
 * close do nothing.
 */
package com.zaldalia.p27.lib.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogWriter {
	private static final String TAG = "LogWriter";
	private static LogWriter mLogWriter;

	private static Writer mWriter = null;
	private static SimpleDateFormat dfFileName;
	private static SimpleDateFormat df;

	private LogWriter(String logPath, String prefix) {
		mWriter = null;
	}

	/**
	 * The date in the file name is fixed when the writer is created, and a later open with another
	 * logPath reuses the same writer until close.
	 */
	public static LogWriter open(String logPath, String prefix) throws IOException {
		if (null == mLogWriter) {
			mLogWriter = new LogWriter(logPath, prefix);
		}
		if (!DcConstant.isWriterLog) {
			return mLogWriter;
		}
        if (null == mWriter) {
            //判断SD卡是否挂载，必须有权限
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // mWriter stays null here, so later print calls are silent.
                return mLogWriter;
            }
            dfFileName = new SimpleDateFormat("yyyy-MM-dd");
            File file = new File(logPath);
            //若文件目录不存在则创建
            if (!file.exists()) {
                file.mkdirs();
            }
            String logPathName = logPath + "/" + dfFileName.format(new Date()) + ".txt";
            File logFile = new File(logPathName);
            // Append mode adds to the same day's existing file instead of replacing it.
            mWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile, true)));
        }
        // df is set whenever a writer exists, so print never meets a null df while mWriter is
        // non-null.
        df = new SimpleDateFormat("[yy-MM-dd hh:mm:ss]: ");
        return mLogWriter;
	}

	public void close() throws IOException {
		if (null == mWriter) {
			return;
		}
		mWriter.close();
		mWriter = null;
	}

	public void print(String logStr) throws IOException {
		if (null == mWriter) {
			return;
		}
		DCCharUtils.showLog(TAG, "logStr::" + logStr);
		mWriter.append(df.format(new Date()) + " ");
		mWriter.append(logStr);
		mWriter.append("\n");
		mWriter.flush();
	}

	public void print(Class<?> type, String logStr) throws IOException {
		if (null == mWriter) {
			return;
		}
		mWriter.append(df.format(new Date()));
		mWriter.append(type.getSimpleName() + " ");
		mWriter.append(logStr);
		mWriter.append("\n");
		mWriter.flush();
	}
}
