/*
 * Stand-in for the reader's EMV kernel library (com.dorvovan.libpboc, not served): the data a
 * reader returns at the end of its EMV flow, flagged as the extended (complete) result or not.
 */
package com.dorvovan.libpboc;

public class EmvResult {
    private final byte[] data;
    private boolean success;

    public EmvResult(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] a() {
        return data;
    }

    public void a(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
