/*
 * Holds date and time strings, either given directly or cut from a reply buffer as 8 date bytes
 * followed by 6 time bytes, each decoded as UTF-8.
 */
package com.dorvovan.oaf.api.terminal;

import java.io.UnsupportedEncodingException;

public class DateTimeEntity {
    private String date;
    private String time;

    public DateTimeEntity(String date, String time) {
        this.date = date;
        this.time = time;
    }

    public DateTimeEntity(byte[] buffer) {
        // Null or empty input leaves both fields null. A non-empty buffer must hold at least 14
        // bytes.
        if (null != buffer && buffer.length > 0) {
            byte[] date = new byte[8];
            byte[] time = new byte[6];

            System.arraycopy(buffer, 0, date, 0, date.length);
            System.arraycopy(buffer, date.length, time, 0, time.length);

            try {
                this.date = new String(date, "UTF-8");
                this.time = new String(time, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
