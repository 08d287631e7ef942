/*
 * Appends timestamped lines to one static Writer shared by all callers and flushes after each
 * line. Constructing the singleton sets writer to null, and write and close return at once while
 * it stays null.
 */
package com.zenrebex.anf01.lib.charutil;

import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class LogWriter {
    private static final String TAG = "LogWriter";
    private static LogWriter instance;
    private static Writer writer;
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat timeFormat;

    private LogWriter() {
        writer = null;
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    private static LogWriter getInstance(String path, String fileName){
        if (instance == null){
            instance = new LogWriter();
        }
        boolean debug = Config.DEBUG;
        return instance;
    }


    private static void close() throws IOException {
        if (writer == null) {
            return;
        }
        writer.close();
        // Clearing writer makes a repeat close, or any later write, a no-op rather than a call on
        // a closed stream.
        writer = null;
    }

    private static void write(String log) throws IOException {
        if (writer == null) {
            return;
        }
        CharUtils.logDebug(TAG,"logStr::"+log);

        // dateFormat must already be set when writer is non-null, or this throws
        // NullPointerException.
        writer.append(dateFormat.format(new Date()) + " ");
        writer.append(log);
        writer.append("\n");
        writer.flush();
    }

    private static void write(Class<?> sourceCls, String msg) throws IOException {
        if (writer == null) {
            return;
        }
        // No space follows the date here, unlike in write(String), so the class name runs straight
        // on.
        writer.append(dateFormat.format(new Date()));
        writer.append(sourceCls.getSimpleName() + " ");
        writer.append(msg);
        writer.append("\n");
        writer.flush();
    }

}
