/*
 * Renders bytes as uppercase hex, two characters per byte, for a whole array or for a slice of
 * one.
 */
package com.zenrebex.anf01.lib.bluetooth4;

public final class HexUtil {

    private static String toHexString(byte[] byteArray) {
        StringBuilder md5StrBuff = new StringBuilder(byteArray.length << 1);

        // %02X treats each byte as unsigned, so -1 becomes FF and 10 becomes 0A.
        for (byte b : byteArray) {
            md5StrBuff.append(String.format("%02X", b).toUpperCase());
        }

        return md5StrBuff.toString();
    }

    private static String toHexString(byte[] b, int off, int len) {
        StringBuilder md5StrBuff = new StringBuilder(b.length << 1);
        // Reads b[off] through b[off+len-1]; a range past the array end throws
        // ArrayIndexOutOfBoundsException.
        for (int i = off; i < off + len; i++) {
            md5StrBuff.append(String.format("%02X", b[i]).toUpperCase());
        }
        return md5StrBuff.toString();
    }

}
