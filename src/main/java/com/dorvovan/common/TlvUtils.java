/*
 * Encodes and parses tag-length-value records, building them as byte arrays and searching them as
 * hex strings. encodeTlv calls buildTlv with the value's own length and returns null if an
 * exception is thrown. findTlvValues walks a hex string one record at a time and collects the hex
 * value of each record whose tag matches, ignoring case.
 */
package com.dorvovan.common;

import java.util.ArrayList;
import java.util.List;

public class TlvUtils {

    public static byte[] buildTlv(String tag, int lenInt, byte[] second) {

        byte[] first;
        int lenPos;
        byte[] tagByte = ByteUtils.hexStringToBytes(tag);
        // Room for the tag, up to three length bytes and the value; for tag 9F02 with 6 value
        // bytes the buffer is 11 bytes and the trimmed result is 9.
        first = new byte[tagByte.length + 3 + lenInt];
        System.arraycopy(tagByte, 0, first, 0, tagByte.length);
        lenPos = 0 + tagByte.length;

        // Lengths 128 to 255 get a 0x81 prefix before the single length byte, so 200 becomes 81
        // C8.
        if (lenInt > 127 && lenInt <= 255) {
            first[lenPos++] = (byte) 0x81;
        }

        // Lengths 256 to 65535 get 0x82 followed by the two bytes from shortToBytes.
        if (lenInt > 255 && lenInt <= 65535) {
            first[lenPos++] = (byte) 0x82;
            byte[] lenByte = ByteUtils.shortToBytes((short) lenInt);
            first[lenPos++] = lenByte[0];
            first[lenPos++] = lenByte[1];
        } else {
            first[lenPos++] = (byte) lenInt;
        }

        System.arraycopy(second, 0, first, lenPos, lenInt);
        int totalLen = lenPos + lenInt;

        byte[] result = new byte[totalLen];

        System.arraycopy(first, 0, result, 0, totalLen);
        return result;
    }

    public static byte[] encodeTlv(String tag, byte[] value) {
        byte[] tlv = null;
        try {
            tlv = buildTlv(tag, value.length, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tlv;
    }

    public static List<String> findTlvValues(String data, String targetTag) {
        if (data == null || (data.length() % 2) != 0) {
            throw new RuntimeException("Invalid tlv, null or odd length");
        }

        int offset = 0;
        List<String> result = new ArrayList<>();

        while (offset < data.length()) {
            try {
                String tag = data.substring(offset, offset + 2);
                offset += 2;
                // a low tag-number field of all ones means the tag continues in the next byte
                if ((Integer.parseInt(tag, 16) & 0x1F) == 0x1F) {
                    tag += data.substring(offset, offset + 2);
                    offset += 2;
                }
                int valueLen = Integer.parseInt(data.substring(offset, offset + 2), 16);
                offset += 2;

                // A length byte above 0x80 gives the count of length bytes that follow: for 81C8,
                // 0x81 minus 128 is 1, so C8 is read and the value spans 200 bytes.
                if (valueLen > 128) {
                    int lenLen = valueLen - 128;
                    valueLen = Integer.parseInt(data.substring(offset, offset + lenLen * 2), 16);
                    offset += lenLen * 2;
                }
                String value = data.substring(offset, offset + (valueLen * 2));
                offset += valueLen * 2;

                if (targetTag.equalsIgnoreCase(tag)) {
                    result.add(value);
                }

            } catch (NumberFormatException e1) {
                throw new RuntimeException("Error parsing number", e1);
            } catch (IndexOutOfBoundsException e2) {
                throw new RuntimeException("Error processing field", e2);
            }
        }
        return result;
    }
}
