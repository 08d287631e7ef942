/*
 * Drops the first byte of a response and keeps the remaining bytes as the result.
 */
package com.dorvovan.oaf.jf_card;

public class EncryptIcDataResult {
    private byte[] data;

    public EncryptIcDataResult(byte[] data) {
        // Null or empty input gives an empty array, and so does a single byte.
        if (data != null && data.length > 0) {
            this.data = new byte[data.length - 1];
            System.arraycopy(data, 1, this.data, 0, data.length - 1);
        } else {
            this.data = new byte[0];
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
