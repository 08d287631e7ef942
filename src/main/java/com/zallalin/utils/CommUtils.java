/*
 * Static helpers for a POS protocol: hex and byte conversion, XOR checksums over 8-byte blocks,
 * and formatting of amount strings. Each call works only on its arguments. The only side effect is
 * the log line written by randomHexString. Two checksum paths exist: xorChecksumAppended folds
 * blocks into one array through xorInPlace, and xorChecksum8 builds a new array each round through
 * xorArrays and xorByte. formatAmount goes through hexStringToPaddedBytes, which maps each
 * character through charsToNibbles and hexCharToByte.
 */
package com.zallalin.utils;

import android.util.Log;

import com.zallalin.sdk.Converter;

import java.util.Random;

public class CommUtils {
    private static final String hexAlphabet = "abcdef0123456789";
    private static final byte[] fillBytes = new byte[]{(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF};

    public static byte xorByte(byte operand1, byte operand2) {
        return (byte) ((operand1 & 0xFF) ^ (operand2 & 0xFF));
    }

    private static byte hexCharToByte(char c) {
        // Uppercase hex only: a lowercase letter or any other character gives indexOf -1, which
        // becomes byte 0xFF.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * Returns 8 characters picked at random from the lowercase hex alphabet, using a new Random on
     * each call, and logs the result at error level.
     */
    public static String randomHexString() {
        Random random = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < 8; i++) {
            sb.append(hexAlphabet.charAt(random.nextInt(hexAlphabet.length())));
        }
        String hex = sb.toString();
        Log.e("random:", hex);
        return hex;
    }

    /**
     * Example: leftPadHex(255, 4) gives "ff", padded to "00ff", then "00FF". A value longer than
     * length is not cut, and a negative value yields its 8-digit two's-complement hex.
     */
    public static String leftPadHex(int value, int length) {
        String str = Integer.toHexString(value);
        int leftPadCount = length - str.length();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < leftPadCount; i++) {
            sb.append("0");
        }
        return sb.append(str).toString().toUpperCase();
    }

    public static String stringToHex(String s) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        // Uses the platform default charset, so non-ASCII text gives a different number of bytes
        // on different platforms; "A" gives "41".
        byte[] bs = s.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString().trim();
    }

    public static byte[] joinHexWithFf(String pan, String cardSequenceNumber) {
        return Converter.hexStringToBytes(new StringBuffer().append(pan).append("ff").append(cardSequenceNumber).toString());
    }

    /**
     * Produces one byte per character, not packed pairs, right-aligned with zeros on the left:
     * ("12", 4) gives {0,0,1,2}. A string longer than length yields an all-zero array.
     */
    public static byte[] hexStringToPaddedBytes(String hexString, int length) {
        byte[] rootWithoutCodePadding = charsToNibbles(hexString);
        byte[] rootWithCodePadding = new byte[length];
        if (rootWithoutCodePadding.length <= rootWithCodePadding.length)
            System.arraycopy(rootWithoutCodePadding, 0, rootWithCodePadding, rootWithCodePadding.length - rootWithoutCodePadding.length, rootWithoutCodePadding.length);
        return rootWithCodePadding;
    }

    public static byte[] xorChecksumAppended(byte[] data) {
        // The 8 zero bytes added at the end pad the last partial block. When data.length is a
        // multiple of 8, they form one extra all-zero block, which leaves the XOR unchanged.
        byte[] dataAppended = new byte[data.length + 8];
        System.arraycopy(data, 0, dataAppended, 0, data.length);
        byte[] checksum = new byte[8];
        System.arraycopy(dataAppended, 0, checksum, 0, 8);
        byte[] dataArrayActual = new byte[8];
        // Runs data.length / 8 times and XORs blocks 8, 16 and so on into the first block. For 10
        // bytes it runs once: bytes 8 to 9 plus six zeros.
        for (int i = 0, len = dataAppended.length / 8 - 1, index = 0; i < len; i++) {
            index += 8;
            System.arraycopy(dataAppended, index, dataArrayActual, 0, dataArrayActual.length);
            xorInPlace(checksum, dataArrayActual);
        }
        return checksum;
    }

    public static byte[] xorChecksum8(byte[] data) {
        byte[] dataAppended = null;
        int moduloDivisor = data.length % 8;
        // Pads to a multiple of 8 with zeros, so 10 bytes become 16. An empty array stays at
        // length 0, and the 8-byte copy below then throws IndexOutOfBoundsException.
        if (moduloDivisor != 0) {
            dataAppended = new byte[data.length + (8 - moduloDivisor)];
        } else {
            dataAppended = new byte[data.length];
        }
        System.arraycopy(data, 0, dataAppended, 0, data.length);
        byte[] csum = new byte[8];
        System.arraycopy(dataAppended, 0, csum, 0, 8);
        byte[] dataToBeXored = new byte[8];
        int len = dataAppended.length / 8;
        int startIndex = 8;
        for (int i = 1; i < len; i++) {
            System.arraycopy(dataAppended, startIndex, dataToBeXored, 0, 8);
            csum = xorArrays(csum, dataToBeXored);
            startIndex += 8;
        }
        return csum;
    }

    public static byte[] xorArrays(byte[] xorable, byte[] operandArray) {
        int len = xorable.length;
        // Returns null on a length mismatch, so callers chaining the result must have equal-length
        // blocks.
        if (len != operandArray.length) {
            return null;
        }
        byte[] rst = new byte[len];
        for (int i = 0; i < len; i++) {
            rst[i] = xorByte(xorable[i], operandArray[i]);
        }
        return rst;
    }

    public static int bytesToIntLittleEndian(byte[] buffer) {
        int value = 0;
        for (int i = 0; i < buffer.length; i++) {
            // Byte i is shifted to bits 8*i, so {0x34, 0x12} gives 0x1234. Because Java uses only
            // the low five bits of an int shift, a fifth byte would be added at bit 0 again.
            value += (buffer[i] & 0xFF) << (8 * i);
        }
        return value;
    }

    public static String bytesToHex(byte[] bytes) {
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[bytes.length * 2];
        for (int j = 0; j < bytes.length; j++) {
            int v = bytes[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    public static byte[] hexToBytes(String hex) {
        int length = hex.length();
        if (length % 2 != 0) {
            // An odd-length string gets a leading zero nibble: "abc" becomes "0abc" and gives
            // {0x0A, 0xBC}.
            hex = "0" + hex;
            length = hex.length();
        }

        byte[] result = new byte[length];
        byte[] dest = new byte[length >= 2 ? length / 2 : length];
        byte[] src = hex.getBytes();
        int a = 0;
        int b = 0;
        for (int i = 0; i < hex.length() / 2; i++) {
            //如果是0-9的数字，则使用src[j]-48，如果是(a~z)或者(A~Z)则需要其他的计算方法
            if (src[i * 2] >= 97 && src[i * 2] <= 122) {
                a = (src[i * 2] - 97) + 10;
            } else if (src[i * 2] >= 65 && src[i * 2] <= 90) {
                a = (src[i * 2] - 65) + 10;
            } else {
                a = src[i * 2] - 48;
            }
            if (src[i * 2 + 1] >= 97 && src[i * 2 + 1] <= 122) {
                b = (src[i * 2 + 1] - 97) + 10;
            } else if (src[i * 2 + 1] >= 65 && src[i * 2 + 1] <= 90) {
                b = (src[i * 2 + 1] - 65) + 10;
            } else {
                b = src[i * 2 + 1] - 48;
            }
            dest[i] = (byte) ((a << 4) + b);
        }
        return dest;
    }

    public static byte[] xorInPlace(byte[] xorable, byte[] operand) {
        // When xorable is longer, it is returned unchanged. Otherwise it is changed in place and
        // the same reference is returned, with any extra operand bytes ignored.
        if (xorable.length > operand.length) {
            return xorable;
        }
        for (int i = 0; i < xorable.length; i++) {
            xorable[i] ^= operand[i];
        }
        return xorable;
    }

    /**
     * Example: "12.5" gives an integer part of {0,...,0,1,2} written as decimal digits,
     * "0000000012". The one-digit fraction gets a 0 added, for "000000001250". Without a dot the
     * result is null, and fractions longer than two digits are kept in full.
     */
    public static String formatAmount(String amount) {
        String integerConvertedToHex = null;
        String decimalString = null;
        StringBuilder sb1 = new StringBuilder();
        String str = String.valueOf(amount);
        int indexOfDot = str.indexOf(".");
        if (indexOfDot >= 0) {
            integerConvertedToHex = str.substring(0, indexOfDot);
            decimalString = str.substring(indexOfDot+1);
        }
        if (integerConvertedToHex != null) {
            byte[] buffer = CommUtils.hexStringToPaddedBytes(integerConvertedToHex, 10);
            for (int i = 0; i < buffer.length; i++) {
                // Each byte is appended as a decimal number, so a character that is not a digit
                // appears as "-1" or as a two-digit value.
                sb1.append(buffer[i]);
            }
            if (decimalString!=null) {
                if (decimalString.length()<2) return sb1.append(decimalString + "0").toString();
                return sb1.append(decimalString).toString();
            }
        }
        return null;
    }

    private static byte[] charsToNibbles(String str) {
        char[] chars = str.toCharArray();
        byte[] buffer = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            buffer[i] = CommUtils.hexCharToByte(chars[i]);
        }
        return buffer;
    }
}
