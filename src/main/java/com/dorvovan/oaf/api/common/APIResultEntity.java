/*
 * Parses a response laid out as status byte, length field and payload; ResultEntity takes the
 * first byte as the status. In mode 1 the length is the single byte at index 1 and the payload
 * starts at index 2. In any other mode the length is the two bytes at indexes 1 and 2 and the
 * payload starts at index 3.
 */
package com.dorvovan.oaf.api.common;

import com.dorvovan.common.ByteUtils;

/***通讯数据*/
public class APIResultEntity extends ResultEntity {

    /** 1: one-byte length field, otherwise two-byte length field */
    private int mode = 2;
    private int length;
    private byte[] data;
    private InstructionEmum instruction;

    public InstructionEmum getInstruction() {
        return instruction;
    }


    public APIResultEntity(byte[] buf, int mode) {
        super(buf);
        // mode must be assigned before parse runs, because parse chooses the layout from it.
        this.mode = mode;
        parse(buf);
    }

    public APIResultEntity(byte[] buf, int mode, InstructionEmum instruction) {
        super(buf);
        this.mode = mode;
        this.instruction = instruction;
        parse(buf);
    }

    /**
     * A buffer too short for the length field leaves length 0 and data null, and a length of zero
     * also leaves data null.
     */
    protected void parse(byte[] buf) {
        if(mode == 1){
            if (buf.length < 2) {
                return;
            }
            length = ByteUtils.twoBytesToInt((byte)0, buf[1]);
            if(length > 0){
                length = Math.min(length, buf.length - 2);
                data = new byte[length];
                System.arraycopy(buf, 2, data, 0, length);
            }
        } else {
            if (buf.length < 3) {
                return;
            }
            length = ByteUtils.twoBytesToInt(buf[1], buf[2]);
            if(length > 0){
                // The stated length is clamped to the bytes present: in mode 2, a 10-byte buffer
                // that declares 20 gives 7 payload bytes, and length becomes 7.
                length = Math.min(length, buf.length - 3);
                data = new byte[length];
                System.arraycopy(buf, 3, data, 0, length);
            }
        }
    }

    public int getLength() {
        return length;
    }

    public byte[] getData() {
        return data;
    }


    public enum InstructionEmum{
        SET_PUBLIC_KEY,
        SET_AID,
        GET_TERMINAL_ATTRIBUTE,
        UPDATE_MASTER_KEY,
        UPDATE_ENC_MASTER_KEY,
        UPDATE_WORKING_KEY,
        DEVICE_DESBYTMSKEY,
        DATA_ENCRY_AND_DECRYPT
    }
}
