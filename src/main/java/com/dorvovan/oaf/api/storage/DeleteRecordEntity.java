/*
 * Takes the first reply byte as a signed delete status.
 */
package com.dorvovan.oaf.api.storage;

public class DeleteRecordEntity {
    private int status;

    public DeleteRecordEntity(byte[] buffer) {
        status = buffer[0];
    }

    public int getStatus() {
        return status;
    }
}
