/*
 * Receives storage outcomes: delete and write results as enums, and read records as raw bytes.
 */
package com.dorvovan.oaf.api.storage;

public interface OnStorageListener {
    void onDeleteRecordResult(DeleteRecordResultEnum result);

    void onWriteRecordResult(WriteRecordResultEnum result);

    void onReadRecord(byte[] buffer);
}
