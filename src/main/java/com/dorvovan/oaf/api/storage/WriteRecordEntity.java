/*
 * Takes the first reply byte as a signed write status.
 */
package com.dorvovan.oaf.api.storage;

public class WriteRecordEntity {
    private int status;

    public WriteRecordEntity(byte[] buffer) {
        status = buffer[0];
    }

    public int getStatus() {
        return status;
    }
}
