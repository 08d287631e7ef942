/*
 * Parses a MAC calculation response after the Result1 superclass has set code from it. A nonzero
 * code stops parsing and leaves mac and data null. Otherwise byte 1 is the one-byte MAC length,
 * the MAC follows from offset 2, and then come a two-byte data length and the data. For example,
 * an 8-byte MAC needs at least 12 bytes and puts the data length at offsets 10-11. A length that
 * does not fit is reset to 0 and parsing stops.
 */
package com.dorvovan.oaf.card;

import android.util.Log;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.key.Result1;

/**
 * 计算MAC结果
 */
public class ResultCalculationMAC extends Result1 {
    //MAC值
    private byte[] mac;
    //校验数据
    private byte[] data;
    private int macLength;
    private int dataLength;

    public ResultCalculationMAC(byte[] code) {
        super(code);

        if (this.code != 0) {
            Log.i("GOOD", "" + this.code);
            return;
        }
        Log.i("GOOD", "----pos计算mac值成功--》" + this.code);

        if (code == null || code.length < 2) {
            return;
        }
        macLength = ByteUtils.bytesToInt((byte) 0x00, code[1]);
        if (macLength < 0 || code.length < 4 + macLength) {
            macLength = 0;
            return;
        }
        mac = new byte[macLength];
        System.arraycopy(code, 2, mac, 0, macLength);
        dataLength = ByteUtils.bytesToInt(code[2 + macLength], code[3 + macLength]);
        if (dataLength < 0 || dataLength > code.length - 4 - macLength) {
            dataLength = 0;
            return;
        }
        data = new byte[dataLength];
        System.arraycopy(code, 4 + macLength, data, 0, dataLength);


    }

    /**
     * @return the mac
     */
    public byte[] getMac() {
        return mac;
    }

    /**
     * @return the data
     */
    public byte[] getData() {
        return data;
    }


}
