/*
 * Packs at most three working keys into one byte array: a flags byte and a count byte, then each
 * key's record placed end to end. Each record is built in its own array while the total length is
 * summed, and the final array is sized from that sum and filled in order.
 */
package com.dorvovan.oaf.key;

import com.dorvovan.common.ByteUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * builds the command bytes for a set of working keys
 */
public class WorkingKeyTranBytes {
    public static byte[] buildWorkingKeyBytes(WorkingKeys keys) {
        List<byte[]> keybytes = new ArrayList<>();

        int keysLen = 2;    // FLAGS 1B and NUM 1B

        // at most the first three keys are packed
        for (int i = 0; i < Math.min(keys.getKeys().length, 3); ++i) {
            WorkingKeys.WorkingKey key = keys.getKeys()[i];

            int keyLen;
            // A prefix of -1 means the record has no prefix byte; otherwise one extra byte leads
            // it. The 2 + 2 covers key id, usage and the two length bytes, so a 16-byte key with a
            // 3-byte check value and a prefix needs 16 + 3 + 5 = 24 bytes.
            if (key.getPrefix() != -1) {
                keyLen = key.getKeyValue().length + key.getCheckValue().length + 2 + 2 + 1;
                keysLen += keyLen;
            } else {
                keyLen = key.getKeyValue().length + key.getCheckValue().length + 2 + 2;
                keysLen += keyLen;
            }


            byte[] keyBytes = new byte[keyLen];

            int index = 0;
            if (key.getPrefix() != -1) {
                keyBytes[index++] = (byte) key.getPrefix();
            }

            keyBytes[index++] = (byte) key.getKeyId();
            keyBytes[index++] =(byte) key.getKeyUsage();

            byte[] keyLens = ByteUtils.intToBytes(key.getKeyValue().length);
            byte[] checkLens = ByteUtils.intToBytes(key.getCheckValue().length);

            // Only element 1 of the intToBytes result is written, so each length travels in a
            // single byte.
            keyBytes[index++] = keyLens[1];
            System.arraycopy(key.getKeyValue(), 0, keyBytes, index, key.getKeyValue().length);
            index += key.getKeyValue().length;

            keyBytes[index++] = checkLens[1];
            System.arraycopy(key.getCheckValue(), 0, keyBytes, index, key.getCheckValue().length);

            keybytes.add(keyBytes);
        }

        byte[] bytes = new byte[keysLen];

        int idx = 0;
        bytes[idx++] = (byte) keys.getFlags();
        bytes[idx++] = (byte) keys.getKeys().length;

        for (byte[] keyBytes : keybytes) {
            System.arraycopy(keyBytes, 0, bytes, idx, keyBytes.length);
            idx += keyBytes.length;
        }

        return bytes;
    }
}
