/*
 * Encodes a tag and data as one tag byte, two length bytes from ByteUtils.intToBytes, then the
 * data. For example, 5 data bytes encode to 8 bytes.
 */
package com.dorvovan.oaf.key;

import com.dorvovan.common.ByteUtils;

/**
 * parameter information
 *
 */
public class Param1LLVar {
    private int tag;
    private byte[] data;

    public Param1LLVar(int tag, byte[] data) {
        this.data = data;
        this.tag = tag;
    }

    public byte[] encode() {
        byte[] bytes = new byte[data.length + 3];
        byte[] length = ByteUtils.intToBytes(data.length);
        bytes[0] = (byte) tag;
        bytes[1] = length[0];
        bytes[2] = length[1];
        System.arraycopy(data, 0, bytes, 3, data.length);
        return bytes;
    }
}
