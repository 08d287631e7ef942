/*
 * Reads two counters from the start of a reply: count from bytes 0 and 1, and total from bytes 2
 * and 3, each through ByteUtils.bytesToCount.
 */
package com.dorvovan.oaf.other;

import com.dorvovan.common.ByteUtils;

public class ResultRecordCount {

	private int count;
	private int total;

    public ResultRecordCount(byte[] data) {
        int i = 0;
    	// Arguments are evaluated left to right, so i++ supplies index 0 and then 1; input shorter
    	// than four bytes throws.
    	count = ByteUtils.bytesToCount(data[i++], data[i++]);
        total = ByteUtils.bytesToCount(data[i++], data[i++]);
    }

	public int getCount() {
		return count;
	}

	public int getTotal() {
		return total;
	}

}
