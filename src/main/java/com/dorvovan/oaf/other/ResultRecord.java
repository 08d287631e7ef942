/*
 * Decodes a reply laid out as a status byte, a sub-status byte, two length bytes, and then that
 * many data bytes.
 */
package com.dorvovan.oaf.other;

import com.dorvovan.common.ByteUtils;

public class ResultRecord {

	private int status;
	private int subStatus;
	private byte[] data;

    public ResultRecord(byte[] data) {
        parseData(data);
    }

	private void parseData(byte[] value) {
        int i = 0;
		// Bytes are signed, so a status of 0xFF reads as -1.
		status = value[i++];
        subStatus = value[i++];
        int dataLen = ByteUtils.bytesToLength(value[i++], value[i++]);
        data = new byte[dataLen];
        // If the input is shorter than four bytes plus the derived length, this throws, and so
        // does the constructor.
        System.arraycopy(value, i, data, 0, dataLen);
	}

	public int getStatus() {
		return status;
	}

	public byte[] getData() {
		return data;
	}

	public int getSubStatus() {
		return subStatus;
	}

}
