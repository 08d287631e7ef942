/*
 * Splits a storage record buffer into a one-byte type, a one-byte index and a payload. The payload
 * length comes from bytes 2 and 3, and the payload starts at offset 4.
 */
package com.dorvovan.oaf.api.storage;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

public class ResultRecordEntity {

    private int recordType;

    private int recordIndex;

    private byte[] recordData;

    public ResultRecordEntity(byte[] buffer) {
        parseRecord(buffer);
    }

    private void parseRecord(byte[] buffer) {
        int dataLength = 0;

        recordType = buffer[0];
        recordIndex = buffer[1];
        dataLength = ByteUtils.bytesToInt(buffer[2], buffer[3]);
        LogUtils.debug("len:{}", dataLength);
        // A length of 0 or less gives an empty array.
        if (dataLength > 0) {
            // Copies exactly the declared length, so the buffer must hold at least 4 plus that
            // many bytes or arraycopy throws.
            byte[] recordData = new byte[dataLength];
            System.arraycopy(buffer, 4, recordData, 0, recordData.length);
            this.recordData = recordData;
        } else {
            recordData = new byte[0];
        }
    }

    public byte[] getRecordData() {
        return recordData;
    }
}
