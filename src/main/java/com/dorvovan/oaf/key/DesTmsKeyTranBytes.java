/*
 * Packs an EncryptionDecrypt request as key type, mode and algorithm bytes, a two-byte length from
 * ByteUtils.intToBytes, then the data. For example, 16 data bytes give a 21-byte packet.
 */
package com.dorvovan.oaf.key;

import com.dorvovan.common.ByteUtils;

public class DesTmsKeyTranBytes {
    public static byte[] buildTmsKeyPacket(EncryptionDecrypt encryptionDecrypt) {
        // The three one-byte fields plus the two length bytes form a fixed 5-byte header.
        int total = 1 + 1 + 1 + 2;
        total += encryptionDecrypt.getData().length;
        byte[] buf = new byte[total];
        byte[] lensBytes = ByteUtils.intToBytes(encryptionDecrypt.getData().length);
        buf[0] = (byte) encryptionDecrypt.getKeyType();
        buf[1] = (byte) encryptionDecrypt.getMode();
        buf[2] = (byte) encryptionDecrypt.getAlgorithm();
        buf[3] = lensBytes[0];
        buf[4] = lensBytes[1];
        System.arraycopy(encryptionDecrypt.getData(), 0, buf, 5, encryptionDecrypt.getData().length);
        return buf;
    }
}
