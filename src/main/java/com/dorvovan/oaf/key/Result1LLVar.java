/*
 * Reads a length-prefixed payload from a response, using a one-byte or two-byte length that
 * follows byte 0; this class does not read byte 0. The optional INSTRUCTION is only stored and
 * returned, not used when parsing.
 */
package com.dorvovan.oaf.key;

import com.dorvovan.common.ByteUtils;

/**
 * value information
 *
 */
public class Result1LLVar extends Result1 {
    private int length;
    private byte[] data;
    public enum INSTRUCTION {
       SET_PUBLIC_KEY, SET_AID,UPDATE_MASTER_KEY,UPDATE_ENC_MASTER_KEY, UPDATE_WORKING_KEY, DEVICE_CHECK_MAC, SET_PK_CERTIFICATE, DEVICE_DESBYTMSKEY,TERMINAL_SET_ATTRIBUTE,DATA_ENCRY_AND_DECRYPT
    }
    /**
     * A value of 1 selects a one-byte length at offset 1; any other value selects a two-byte
     * length at offsets 1 and 2.
     */
    private int lengthType = 2;
    private INSTRUCTION instruction;

    public Result1LLVar(byte[] data, int lengthType) {
        super(data);
        this.lengthType = lengthType;
        parse(data);
    }

    public Result1LLVar(byte[] data, int lengthType, INSTRUCTION instruction) {
        super(data);
        this.lengthType = lengthType;
        this.instruction = instruction;
        parse(data);
    }

    /**
     * The length is clamped to the bytes actually present. A claimed length of 10 in an 8-byte
     * buffer with a one-byte prefix yields min(10, 6) = 6 payload bytes. A zero length, or a
     * buffer shorter than the prefix, leaves data null.
     */
    protected void parse(byte[] data) {
        if(this.lengthType == 1) {
            if(data.length < 2) {
                 return;
             }
                length = ByteUtils.bytesToInt((byte) 0, data[1]);
            if (length > 0) {
                length = Math.min(length, data.length - 2);
                this.data = new byte[length];
                System.arraycopy(data, 2, this.data, 0, length);
            }

        }
        else {
            if(data.length < 3) {
                return;
            }
               length = ByteUtils.bytesToInt(data[1], data[2]);
                if (length > 0) {
                    length = Math.min(length, data.length - 3);
                    this.data = new byte[length];
                    System.arraycopy(data, 3, this.data, 0, length);
                }
          }

    }
    public int getLength() {
        return length;
    }
    public byte[] getData() {
        return data;
    }
    public INSTRUCTION getInstruction() {
        return instruction;
    }
}
