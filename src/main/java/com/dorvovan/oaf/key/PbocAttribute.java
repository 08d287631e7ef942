/*
 * Pairs a one-byte tag with a value; the single-argument constructors leave the tag 0 or the value
 * null.
 */
package com.dorvovan.oaf.key;

/**
 * related pboc information
 *
 */
public class PbocAttribute {
    private byte tag;
    private byte[] bytes;
    public PbocAttribute(byte tag, byte[] value) {
        this.tag = tag;
        this.bytes = value;
    }

    public PbocAttribute(byte[] value) {
        this.bytes = value;
    }
    public PbocAttribute(byte tag) {
        this.tag = tag;
    }
    public byte getTag() {
        return tag;
    }
    public byte[] getValue() {
        return bytes;
    }
}
