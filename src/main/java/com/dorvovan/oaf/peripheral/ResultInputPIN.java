/*
 * Decodes a PIN-entry reply into status, flag and PIN block, tolerating short input; the setters
 * and the no-argument constructor let a result also be built by hand.
 */
package com.dorvovan.oaf.peripheral;

import android.util.Log;

import com.dorvovan.common.ByteUtils;

public class ResultInputPIN {

	private int status;
    private int flag;
    private byte[] pinBlock;

    public ResultInputPIN(byte[] data) {
        parseData(data);
    }

	public ResultInputPIN() {
	}

	private void parseData(byte[] value) {
        // With fewer than two bytes nothing is set: status and flag stay 0 and pinBlock stays
        // null.
        if (value.length < 2) return;
		status = value[0];
        flag = value[1];

        // Exactly two bytes leave pinBlock null; exactly three give an empty array.
        if (value.length < 3) return;
        // The block is sized by the bytes actually present, while byte 2 gives the length to copy,
        // and the smaller of the two wins. For example, with 11 bytes and a derived length of 4,
        // pinBlock has 8 bytes and the last 4 stay zero.
        pinBlock = new byte[value.length - 3];
        int len = ByteUtils.bytesToLength((byte)0x00, value[2]);
        Log.e("len", "len:"+len);
        System.arraycopy(value, 3, pinBlock, 0, Math.min(len, value.length - 3));
	}

    public void setStatus(int status) {
        this.status = status;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setPinBlock(byte[] pinBlock) {
        this.pinBlock = pinBlock;
    }

    public int getStatus() {
		return status;
	}

    public int getFlag() {
        return flag;
    }

	public byte[] getPinBlock() {
		return pinBlock;
	}

}
