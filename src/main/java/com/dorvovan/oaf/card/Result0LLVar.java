/*
 * Reads a two-byte length followed by data. Input under two bytes leaves length 0 and data null. A
 * non-positive length is kept as read with data null. Otherwise, length is capped at the bytes
 * present after the header.
 */
package com.dorvovan.oaf.card;

import com.dorvovan.common.ByteUtils;

public class Result0LLVar {
    private int length;
    private byte[] data;

    public Result0LLVar(byte[] data) {
        if (data.length < 2)
            return;
        length = ByteUtils.bytesToInt(data[0], data[1]);
        if (length > 0) {
            this.length = Math.min(length, data.length - 2);
            this.data = new byte[this.length];
            System.arraycopy(data, 2, this.data, 0, length);
        }
    }

    /**
     * @return the length
     */
    public int getLength() {
        return length;
    }

    /**
     * @return the data
     */
    public byte[] getData() {
        return data;
    }

}
