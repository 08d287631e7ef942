/*
 * Declares record storage operations: formatting, and deleting, writing or reading one record by
 * index, each given a listener for the outcome.
 */
package com.dorvovan.oaf.api.storage;

public interface Storage {
    public void formatStorage(final OnStorageListener listener);

    public void deleteRecord(final int recordIndex, final OnStorageListener listener);

    public void writeRecord(final int recordIndex, final byte[] data, final OnStorageListener listener);

    public void readRecord(final int recordIndex, final OnStorageListener listener);

}
