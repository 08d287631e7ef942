/*
 * Describes a record write: the inherited name, plus an index and the bytes to store.
 */
package com.dorvovan.oaf.other;

public class WriteRecord extends GetRecord {

    public static final int TYPE_PLAIN = 0x01;
    public static final int TYPE_ENCRYPTED = 0x02;

    private int index;
    private byte[] data;

    public WriteRecord(String name, int index, byte[] data) {
        super(name);
        this.index = index;
        // The array is kept by reference, so later changes made by the caller show up in getData.
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public byte[] getData() {
        return data;
    }

}
