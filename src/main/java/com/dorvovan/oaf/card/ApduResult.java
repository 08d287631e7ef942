/*
 * Turns a reader's APDU response into a return code and a data block, and records readiness in the
 * inherited Status state.
 */
package com.dorvovan.oaf.card;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.device.Status;

/**
 * APDU通讯的返回结构
 */
public class ApduResult extends Status {

    //返回码
    private int code;

    //数据块
    private byte[] data;


    public ApduResult() {
    }


    /**
     * The layout is a code byte, a two-byte length, then data. An empty array, or a lone 0x03 code
     * byte, marks the result STATE_READY. The code keeps the byte's signed value. Data is trimmed
     * to the bytes actually present: a length of 10 with only 5 bytes after the header yields 5
     * bytes. One or two bytes that are not a lone 0x03 leave data null.
     */
    public ApduResult(byte[] data) {
        super(Status.STATE_IDLE);
        if (data.length == 0) {
            this.setState(Status.STATE_READY);
        } else {
            this.code = data[0];
            if (this.code == 0x03 && data.length == 1) {
                this.setState(Status.STATE_READY);
            } else if (data.length >= 3) {
                int length = ByteUtils.bytesToLength(data[1], data[2]);
                this.data = new byte[Math.min(length, data.length - 3)];
                System.arraycopy(data, 3, this.data, 0, Math.min(length, data.length - 3));
            }
        }
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
