/*
 * Reads the first response byte as a signed status; null or empty input gives status 0.
 */
package com.dorvovan.oaf.jf_card;

public class ReadTerminalResult {
    private int status;

    public ReadTerminalResult(byte[] data) {
        if (data != null && data.length != 0) {
            this.status = data[0];
        } else {
            this.status = 0;
        }
    }

    public int getStatus() {
        return this.status;
    }
}
