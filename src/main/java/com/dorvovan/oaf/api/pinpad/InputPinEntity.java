/*
 * Holds a PIN-entry result, parsed from a device reply or filled through setters.
 */
package com.dorvovan.oaf.api.pinpad;

import android.util.Log;

import com.dorvovan.common.ByteUtils;

public class InputPinEntity {
    private byte status;
    /** pin长度 */
    private int pinLength;
    /** pin数据 */
    private byte[] pinBlock;

    public InputPinEntity(byte[] data){
        parseData(data);
    }

    public InputPinEntity(){}

    /**
     * Layout: status, PIN length, block length, block; under 2 bytes nothing is set, and under 3
     * the block stays null.
     */
    private void parseData(byte[] data) {
        if(data.length < 2) return;
        status = data[0];
        pinLength = data[1];
        if(data.length < 3)return;
        // The block is sized to all remaining bytes, but only the declared length is copied: an
        // 11-byte reply with length 4 gives an 8-byte block whose last 4 bytes are zero.
        byte[] datapin = new byte[data.length - 3];
        int len = ByteUtils.bytesToInt((byte) 0, data[2]);
        Log.e("len","len:"+len);
        System.arraycopy(data, 3, datapin, 0, Math.min(len,data.length-3));
        pinBlock = datapin;
    }

    public void setStatus(byte status) {
        this.status = status;
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
    }

    public void setPinBlock(byte[] pinBlock) {
        this.pinBlock = pinBlock;
    }

    public byte getStatus() {
        return status;
    }

    public int getPinLength() {
        return pinLength;
    }

    public byte[] getPinBlock() {
        return pinBlock;
    }
}
