/*
 * Holds a date and a time as strings, either given directly or decoded from a device byte buffer.
 */
package com.dorvovan.oaf.device;

import java.io.UnsupportedEncodingException;

/**
 * 日期时间
 *
 */
public class DateTime {

    private String date;
    private String time;

    public DateTime(String date, String time) {
        this.date = date;
        this.time = time;
    }

    /**
     * Expects at least 14 bytes: bytes 0–7 are decoded as UTF-8 into the date and bytes 8–13 into
     * the time. Fewer bytes make arraycopy throw, and any extra bytes are ignored.
     */
    public DateTime(byte[] buffer) {
        byte[] dateBuf = new byte[8];
        byte[] timeBuf = new byte[6];
        System.arraycopy(buffer, 0, dateBuf, 0, 8);
        System.arraycopy(buffer, 8, timeBuf, 0, 6);
        try {
            this.date = new String(dateBuf, "UTF-8");
            this.time = new String(timeBuf, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
