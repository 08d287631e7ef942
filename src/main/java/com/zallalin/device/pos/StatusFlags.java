/*
 * Holds one status byte together with a BitSet view of it, built by Converter.bytesToBitSet. Named
 * methods read or set bits 0, 1, 2, 4, 5 and 6; bits 3 and 7 have none. The setters change only
 * the BitSet, so getValue keeps returning the byte given to the constructor.
 */
package com.zallalin.device.pos;

import com.zallalin.sdk.Converter;

import java.util.BitSet;

public class StatusFlags {
    private byte value;

    public StatusFlags(byte value) {
        this.value = value;
        // Bit positions follow the layout Converter.bytesToBitSet produces for a one-byte array.
        this.bits = Converter.bytesToBitSet(new byte[]{value});
    }

    public byte getValue() {
        return value;
    }

    private BitSet bits;

    public void setBit0(boolean val) {
        this.bits.set(BIT_0, val);
    }

    public void setBit1(boolean val) {
        this.bits.set(BIT_1, val);
    }

    /**
     * True when no bit is set in the BitSet, and this reflects any setter calls made since
     * construction.
     */
    public boolean isEmpty() {
        return this.bits.isEmpty();
    }

    public void setBit2(boolean val) {
        this.bits.set(BIT_2, val);
    }

    public boolean isBit0() {
        return this.bits.get(BIT_0);
    }

    public void setBit4(boolean val) {
        this.bits.set(BIT_4, val);
    }

    public boolean isBit1() {
        return this.bits.get(BIT_1);
    }

    public void setBit5(boolean val) {
        this.bits.set(BIT_5, val);
    }

    public boolean isBit2() {
        return this.bits.get(BIT_2);
    }

    public void setBit6(boolean val) {
        this.bits.set(BIT_6, val);
    }

    public boolean isBit4() {
        return this.bits.get(BIT_4);
    }

    public boolean isBit5() {
        return this.bits.get(BIT_5);
    }

    public boolean isBit6() {
        return this.bits.get(BIT_6);
    }

    /**
     * These constants are static, so they are initialised before any constructor or accessor uses
     * them, even though they are declared last.
     */
    private static int BIT_0 = 0;
    private static final int BIT_1 = 1;
    private static final int BIT_2 = 2;
    private static final int BIT_4 = 4;
    private static final int BIT_5 = 5;
    private static final int BIT_6 = 6;

}
