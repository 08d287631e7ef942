/*
 * Pulls one field out of a hex-encoded TLV string, and rewrites track data by lowercasing it and
 * turning each 'd' into '='. findTlvField reads tag, length and value in turn and returns the
 * first matching field as hex (tag, length bytes and value), or an empty string if no tag matches.
 */
package com.dorvovan.oaf.api.emv;

import android.text.TextUtils;

public class DecodingTlv {
    public static String normalizeTrackData(String value) {

        if (TextUtils.isEmpty(value)) {
            return "";
        }
        // Lowercasing first means an uppercase 'D' separator also becomes '=', so "1234D25" gives
        // "1234=25".
        value = value.toLowerCase().replace('d', '=');

        return value;
    }

    public static String findTlvField(String tlv, String targetTag) {
        String ret = "";
        int index = 0;

        // Each byte takes two hex digits, so an odd length cannot be whole bytes.
        if (tlv == null || tlv.length() % 2 != 0) {
            throw new RuntimeException("Invalid tlv, null or odd length");
        }

        while (index < tlv.length()) {
            String tag;
            String length;

            try {
                tag = tlv.substring(index, index += 2);
                // a tag whose low five bits are all set continues in the next byte
                if ((Integer.parseInt(tag, 16) & 0x1F) == 31) {
                    tag += tlv.substring(index, index += 2);
                }
                length = tlv.substring(index, index += 2);
                int i = Integer.parseInt(length, 16);
                // long form: the low bits give the number of following length bytes
                if (i > 128) {
                    length += tlv.substring(index, index += (i - 128) * 2);
                }
                // In long form, substring(2) drops the count byte: "820100" reads 0x0100 = 256
                // bytes, which is 512 hex characters.
                String value = tlv.substring(index, index += Integer.parseInt(i > 128 ? length.substring(2) : length, 16) * 2);
                if (targetTag.equalsIgnoreCase(tag)) {
                    ret = tag + length + value;
                    break;
                }
            } catch (NumberFormatException e) {
                throw new RuntimeException("Error parsing number", e);
            } catch (IndexOutOfBoundsException e) {
                throw new RuntimeException("Error processing field", e);
            }
        }
        return ret;
    }
}
