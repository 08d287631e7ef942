/*
 * Lays out a CheckMAC request as algorithm, mode and key index, then a one-byte MAC data length
 * and the MAC data, then a two-byte length and the tail, then a two-byte length and the data.
 */
package com.dorvovan.oaf.key;

import com.dorvovan.common.ByteUtils;

public class MACTranBytes {

    public static byte[] buildMacPacket(CheckMAC mac) {
        // Eight fixed bytes: three header bytes, one MAC-data length byte, and two length bytes
        // each for tail and data. With 8, 4 and 16 bytes the packet is 36 bytes.
        int total = mac.getMacData().length + mac.getMacTail().length + mac.getData().length + 8;
        byte[] buf = new byte[total];
        buf[0] = (byte) mac.getAlgorithm();
        buf[1] = (byte) mac.getMode();
        buf[2] = (byte) mac.getKeyIndex();
        int hashLen = 1;
        // Only element 1 of the ByteUtils.intToBytes result is kept, as the single length byte.
        buf[3] = ByteUtils.intToBytes(mac.getMacData().length)[hashLen]; //数据信息
        System.arraycopy(mac.getMacData(), 0, buf, 4, mac.getMacData().length);
        int point = 4 + mac.getMacData().length;

        byte[] len = ByteUtils.intToBytes(mac.getMacTail().length);
        buf[point++] = len[0];
        buf[point++] = len[1];

        System.arraycopy(mac.getMacTail(), 0, buf, point + 0, mac.getMacTail().length);

        point += mac.getMacTail().length;
        len = ByteUtils.intToBytes(mac.getData().length);
        buf[point++] = len[0];
        buf[point++] = len[1];

        System.arraycopy(mac.getData(), 0, buf, point, mac.getData().length);
        return buf;
    }

}
