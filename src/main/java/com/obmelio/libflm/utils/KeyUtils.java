/*
 * Byte and hex helpers for key and PIN handling. buildFactor makes a 16-byte factor from a key
 * part and a 3-byte serial. randomBytes and randomHexString draw from one shared SecureRandom.
 * computeBlockXor folds data into a single 8-byte block. buildPinBlock XORs length-prefixed PIN
 * digits with an account field cut from the card number.
 */
package com.obmelio.libflm.utils;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.common.LogUtils;

import java.security.SecureRandom;
import java.util.Arrays;

public class KeyUtils {

    /**
     * The only serial length that buildFactor accepts.
     */
    private static final int factorSize = 3;
    private static final int blockSize = 8;
    private static final SecureRandom secureRandom = new SecureRandom();

    // factor = tpk || 0xFF || serial, followed by its bitwise complement
    public static byte[] buildFactor(byte[] tpk, byte[] serial) {
        // A wrong serial length returns null rather than throwing, so callers must check the
        // result. The length of tpk is not checked. A 4-byte tpk exactly fills the 8 bytes (4 +
        // 0xFF + 3). A longer one overruns the array, and a shorter one leaves trailing zero
        // bytes. Example: tpk 11223344 and serial AABBCC give 11223344FFAABBCC, then its
        // complement EEDDCCBB00554433.
        if (serial.length != factorSize) {
            return null;
        }
        byte[] factor = new byte[blockSize];
        System.arraycopy(tpk, 0, factor, 0, tpk.length);
        factor[tpk.length] = (byte) 0xFF;
        System.arraycopy(serial, 0, factor, tpk.length + 1, serial.length);
        LogUtils.debug("factor:{}", ByteUtils.bytesToHexString(factor));

        byte[] factorAfterXor = new byte[blockSize];
        for (int i = 0; i < factor.length; i++) {
            // XOR with 0xFF flips every bit, giving the complement of each byte.
            factorAfterXor[i] = (byte) (factor[i] ^ 0xFF);
        }
        LogUtils.debug("factorAfterXor:{}", ByteUtils.bytesToHexString(factorAfterXor));

        byte[] factorAfterAppend = new byte[blockSize * 2];
        System.arraycopy(factor, 0, factorAfterAppend, 0, factor.length);
        System.arraycopy(factorAfterXor, 0, factorAfterAppend, factor.length, factorAfterXor.length);
        LogUtils.debug("factorAfterAppend:{}", ByteUtils.bytesToHexString(factorAfterAppend));
        return factorAfterAppend;
    }

    public static byte[] randomBytes(int length) {
        byte[] bytes = new byte[length];
        secureRandom.nextBytes(bytes);
        return bytes;
    }

    public static String randomHexString(int length) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // nextInt(16) gives 0 to 15, so each step adds exactly one hex digit; length counts
            // digits, not bytes.
            int j = secureRandom.nextInt(16);
            buffer.append(Integer.toHexString(j));
        }
        return buffer.toString().toUpperCase();
    }

    public static String formatLength(int length) {
        return String.format("", length);
    }


    // XORs the zero-padded data block by block into a single 8-byte block
    public static byte[] computeBlockXor(byte[] data) {
        byte[] xorData = new byte[blockSize];
        // Null or empty input returns the all-zero 8-byte block unchanged.
        if (data != null && data.length > 0) {
            // Rounds the length up to a multiple of 8 and leaves the tail zero-filled: 10 bytes
            // become 16, so two blocks are XORed.
            byte[] resultData = new byte[((data.length + blockSize - 1) / blockSize) * blockSize];
            System.arraycopy(data, 0, resultData, 0, data.length);
            for (int i = 0; i < resultData.length / blockSize; i++) {
                xorData = ByteUtils.xor(xorData, Arrays.copyOfRange(resultData, i * blockSize, i * blockSize + blockSize));
            }
        }
        return xorData;
    }

    // the 12 digits before the card number's check digit, prefixed with "0000"
    public static String extractAccountField(String cardNumber) {
        // The card number must have at least 13 characters, or start goes negative and substring
        // throws. For a 19-digit number, end = 18 and start = 6, taking characters 6 to 17.
        int end = cardNumber.length() - 1;
        int start = end - 12;
        String originAccountNoData = cardNumber.substring(start, end);
        return "0000" + originAccountNoData;
    }

    // length-prefixed PIN XORed with the account field
    public static String buildPinBlock(String accountNo, String pin) {
        String accountData = extractAccountField(accountNo);

        // The original PIN length is kept before padding, because the length prefix must hold the
        // entered digit count.
        int pinL = pin.length();
        for (int i = pinL; i < 14; i++) {
            pin += "";
        }
        String pinData = formatLength(pinL) + pin;

        // Both hex strings become bytes; the account field is always 16 hex digits, which is 8
        // bytes.
        byte[] xorData = ByteUtils.hexStringToBytes(pinData);
        byte[] encData = ByteUtils.hexStringToBytes(accountData);
        byte[] result = ByteUtils.xor(xorData, encData);

        return ByteUtils.bytesToHexString(result);
    }

}
