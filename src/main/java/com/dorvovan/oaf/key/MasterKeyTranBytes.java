/*
 * Builds master-key download packets from a MasterKey: key index, key type, an optional extra
 * byte, a two-byte key length and the key data.
 */
package com.dorvovan.oaf.key;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;

public class MasterKeyTranBytes {

    public static byte[] buildKeyPacket(MasterKey masterKey) {
        int total = 1 + 1 + 2 + masterKey.getKeyData().length;
        // A flag of 100 means the flag byte is left out. A 16-byte key gives 21 bytes with a flag
        // and 20 with 100.
        if (masterKey.getFlag() != 100) {
            total++;
        }
        byte[] buf = new byte[total];
        buf[0] = (byte) masterKey.getKeyIndex();
        buf[1] = (byte) masterKey.getKeyType();
        int point = 2;
        // 100 表示不带该字节
        if (masterKey.getFlag() != 100) {
            buf[point++] = (byte) masterKey.getFlag();
        }

        byte[] len = ByteUtils.intToBytes(masterKey.getKeyData().length);
        buf[point++] = len[0];
        buf[point++] = len[1];
        System.arraycopy(masterKey.getKeyData(), 0, buf, point, masterKey.getKeyData().length);
        return buf;
    }




    /**
     * Same layout, with a certificate appended after a one-byte length. Here the extra byte is
     * always present, since a number joined to "" is never empty, and it holds getMode() rather
     * than getFlag().
     */
    public static byte[] buildKeyPacketWithData(MasterKey masterKey, byte[] signcert) {
        // Example: a 16-byte key and a 64-byte certificate give 4 + 16 + 1 + 64 + 1 = 86 bytes.
        int total = 1 + 1 + 2 + masterKey.getKeyData().length;
        total++;
        total += signcert.length;
        if (!TextUtils.isEmpty(masterKey.getFlag() + "")) {
            total++;
        }
        byte[] buf = new byte[total];
        buf[0] = (byte) masterKey.getKeyIndex();
        buf[1] = (byte) masterKey.getKeyType();
        int point = 2;
        if (!TextUtils.isEmpty(masterKey.getFlag() + "")) {
            buf[point++] = (byte) masterKey.getMode();
        }
        byte[] len = ByteUtils.intToBytes(masterKey.getKeyData().length);
        buf[point++] = len[0];
        buf[point++] = len[1];
        System.arraycopy(masterKey.getKeyData(), 0, buf, point, masterKey.getKeyData().length);

        point += masterKey.getKeyData().length;
        // The cast keeps only the low eight bits of the certificate length.
        buf[point++] = (byte) signcert.length;

        System.arraycopy(signcert, 0, buf, point + 0, signcert.length);

        return buf;
    }


}
