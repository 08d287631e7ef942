/*
 * Serializes a DisPlayContentList into one byte array: a header of line count and timeout, then
 * one record per line holding its line number, an alignment and mode byte, a length byte and the
 * line's text encoded as GB2312. A first pass encodes each line and sums the total size; a second
 * pass copies the records in order into an array of exactly that size.
 */
package com.dorvovan.oaf.api.display;

import com.dorvovan.common.ByteUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MultiLineTransBytes {
    private static int displayMode = 1;
    private static int alignment = 2;

    public static byte[] toBytes(DisPlayContentList disPlayContentList) {
        List<byte[]> content = new ArrayList<>();
        // Starts at 2 to reserve the count and timeout header bytes.
        int length = 2;
        for (DisplayContentEntity disPlayContent : disPlayContentList.getContents()) {
            byte[] pageByte;
            try {
                pageByte = disPlayContent.getContent().getBytes("GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                break;
            }

            // Positive maps to 1 and reversed to 0, the value that becomes the low bit of the
            // record's second byte.
            switch (disPlayContent.getDisplayMode()) {
                case POSITIVE_DISPLAY:
                    displayMode = 1;
                    break;
                case REVERSED_DISPLAY:
                    displayMode = 0;
                    break;
                default:
                    break;
            }

            switch (disPlayContent.getAlignment()) {
                case ALIGN_LEFT_DISPLAY:
                    alignment = 3;
                    break;
                case ALIGN_CENTER_DISPLAY:
                    alignment = 2;
                    break;
                case ALIGN_RIGHT_DISPLAY:
                    alignment = 1;
                    break;
                default:
                    break;
            }

            // Only element 1 of these length bytes goes into the record, so the record has a
            // single length byte.
            byte[] pageContentLengthByte = ByteUtils.shortToLengthBytes((short) (pageByte.length));

            byte[] itemByte = new byte[3 + pageByte.length];

            itemByte[0] = (byte) disPlayContent.getLineNumber();
            // high nibble: alignment, lowest bit: display mode
            itemByte[1] = (byte) ((alignment << 4) | (displayMode & 1));
            itemByte[2] = pageContentLengthByte[1];
            System.arraycopy(pageByte, 0, itemByte, 3, pageByte.length);
            length += itemByte.length;

            content.add(itemByte);
        }

        byte[] resultByte = new byte[length];
        // Count and timeout are cast to a byte, so only their low eight bits are kept.
        resultByte[0] = (byte) disPlayContentList.getContents().size();
        resultByte[1] = (byte) disPlayContentList.getTimeout();

        // Write position in resultByte, starting just after the two header bytes.
        int contentLength = 2;
        for (byte[] item : content) {
            System.arraycopy(item, 0, resultByte, contentLength, item.length);
            contentLength += item.length;
        }

        return resultByte;
    }
}
