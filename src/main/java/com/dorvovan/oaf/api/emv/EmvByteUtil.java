/*
 * Encodes one element as a single tag byte, the first two bytes returned by ByteUtils.intToBytes
 * for the value's length, then the value; a null or empty value gives the tag followed by two zero
 * bytes.
 */
package com.dorvovan.oaf.api.emv;

import com.dorvovan.common.ByteUtils;

public class EmvByteUtil {
    private byte tag;
    private byte[] value;

    public EmvByteUtil(byte tag, byte[] value) {
        this.tag = tag;
        this.value = value;
    }

    public byte[] toBytes() {
        byte[] ret;
        if (value != null && value.length > 0) {
            ret = new byte[value.length + 3];
            byte[] length = ByteUtils.intToBytes(value.length);
            ret[0] = tag;
            ret[1] = length[0];
            ret[2] = length[1];
            System.arraycopy(value, 0, ret, 3, value.length);
        } else {
            ret = new byte[]{tag, 0x00, 0x00};
        }
        return ret;
    }
}
