/*
 * Prefixes a byte array with a one-byte length to form an LV field.
 */
package com.dorvovan.oaf.device;

/**
 * 将Varl0转为LV类型
 *
 */

public class Param1Var {

    private byte[] param1;
    private int length;

    public Param1Var(int length, byte[] param1) {
        this.param1 = param1;
        this.length = length;
    }

    /**
     * The length byte is the low 8 bits of the constructor's length, not param1.length. Length 3
     * with {0x11,0x22,0x33} gives 03 11 22 33, and a length of 300 gives 0x2C.
     */
    public byte[] toBytes() {
        int len = 1 + param1.length;
        byte[] data = new byte[len];
        byte[] lenBuf = new byte[]{(byte) (length & 0xff)};
        System.arraycopy(lenBuf, 0, data, 0, 1);
        System.arraycopy(param1, 0, data, 1, param1.length);
        return data;
    }
}
