/*
 * Packs multi-line display text into one byte array: a two-byte header holding the line count and
 * the mode, followed by one record per line in array order.
 */
package com.dorvovan.oaf.device;

import com.dorvovan.common.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 多行数据转字节数组
 *
 */
public class MultiLineTransBytes {

    /**
     * Each record is the line index, a flags byte, one length byte and then the GB2312 text. The
     * flags byte holds the flag's low bit in bit 0 and the style's low four bits in bits 4–7. The
     * length byte is the second byte of the encoded short length. Example: lines "AB" and "C" give
     * records of 5 and 4 bytes, so the total is 2 + 5 + 4 = 11, and flag 1 with style 2 gives a
     * flags byte of 0x21.
     */
    public static byte[] encode(MultiLineAttributes multiLineAttributes) {
        List<byte[]> list = new ArrayList<byte[]>();
        MultiLineAttributes.MultiLineAttribute[] lines = multiLineAttributes.getLines();
        // Starts at 2 to reserve room for the header bytes.
        int totalLenth = 2;
        for (MultiLineAttributes.MultiLineAttribute attribute : lines) {
            byte[] bytes = null;
            try {
                bytes = attribute.getText().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }
            byte[] len = ByteUtils.encodeShort((short) bytes.length);
            byte[] oneline = new byte[bytes.length + 3];
            oneline[0] = (byte) (attribute.getLineIndex());
            oneline[1] = (byte) ((attribute.getFlag() & 0x01) | ((attribute.getStyle() & 0x0f) << 4));
            oneline[2] = len[1];
            System.arraycopy(bytes, 0, oneline, 3, bytes.length);
            list.add(oneline);
            totalLenth += oneline.length;
        }
        byte[] byteRet = new byte[totalLenth];
        int index = 0;
        byteRet[0] = (byte) (multiLineAttributes.getLines().length & 0xff);
        index++;
        byteRet[1] = (byte) (multiLineAttributes.getMode() & 0xff);
        index++;
        for (byte[] bb : list) {
            System.arraycopy(bb, 0, byteRet, index, bb.length);
            index += bb.length;
        }
        return byteRet;
    }

}
