/*
 * Static helpers that turn key and crypto request entities into byte commands. Each method sizes
 * an array from a fixed header plus the variable lengths, writes single-byte fields in a fixed
 * order, then copies the payload bytes at the end. Enum values are mapped to small integers: DES
 * is 1 and TDES is 0; PIN, MAC and TD keys are 1, 2 and 3; decrypt mode is 1. Only
 * toWorkingKeyBytes builds several entries and joins them.
 */
package com.dorvovan.oaf.api.pinpad;

import android.text.TextUtils;

import com.dorvovan.common.ByteUtils;

import java.util.ArrayList;
import java.util.List;

public class PinPadByteUtil {

    /**
     * Layout: key index, algorithm, an optional decrypt key index, two length bytes, then the key
     * data. A 16-byte key gives 21 bytes, or 20 when the decrypt index is 100.
     */
    public static byte[] toMasterKeyBytes(MasterKeyInner entity) {
        byte[] data;

        int offset = 0;
        int keyLength = entity.getKeyData().length;
        // 解密密钥索引为100时不写入该字节
        if (entity.getDecryptKeyIndex() != 100) {
            data = new byte[keyLength + 5];
            data[offset++] = (byte) entity.getKeyIndex();              // 密钥索引
            data[offset++] = (byte) entity.getAlgorithm();             // 算法
            data[offset++] = (byte) entity.getDecryptKeyIndex();       // 解密密钥索引
        } else {
            data = new byte[keyLength + 4];
            data[offset++] = (byte) entity.getKeyIndex();              // 密钥索引
            data[offset++] = (byte) entity.getAlgorithm();             // 算法
        }
        // The two length bytes are the first two positions of the intToBytes result.
        byte[] len = ByteUtils.intToBytes(keyLength);
        data[offset++] = len[0];
        data[offset++] = len[1];
        System.arraycopy(entity.getKeyData(), 0, data, offset, keyLength);

        return data;
    }

    /**
     * Like toMasterKeyBytes, but the key data is followed by one length byte and the field59
     * bytes.
     */
    public static byte[] toMasterKeyBytesWithData(MasterKeyInner entity, byte[] field59) {
        byte[] data;

        int offset = 0;
        int keyLength = entity.getKeyData().length;
        if (!TextUtils.isEmpty(entity.getDecryptKeyIndex() + "")) {
            // 密钥索引 + 算法 + 解密密钥索引 + 密钥长度 + 密钥数据 + MAC长度 + MAC
            data = new byte[keyLength + 5 + 1 + field59.length];
            data[offset++] = (byte) entity.getKeyIndex();
            data[offset++] = (byte) entity.getAlgorithm();
            // The third byte written here is the entity's encrypt key index.
            data[offset++] = (byte) entity.getEncryptKeyIndex();
        } else {
            // 密钥索引 + 算法 + 密钥长度 + 密钥数据 + MAC长度 + MAC
            data = new byte[keyLength + 4 + 1 + field59.length];
            data[offset++] = (byte) entity.getKeyIndex();
            data[offset++] = (byte) entity.getAlgorithm();
        }
        byte[] len = ByteUtils.intToBytes(keyLength);
        data[offset++] = len[0];
        data[offset++] = len[1];
        // 密钥数据
        System.arraycopy(entity.getKeyData(), 0, data, offset, keyLength);
        offset += keyLength;
        // MAC长度 + MAC
        data[offset++] = (byte) field59.length;
        System.arraycopy(field59, 0, data, offset, field59.length);

        return data;
    }

    /**
     * Output starts with the key byte and the list size, followed by the joined entries. Each
     * entry has an optional key index, the key type, the algorithm, a one-byte key length, the
     * key, a one-byte check length and the check data.
     */
    public static byte[] toWorkingKeyBytes(int key, List<WorkingKeyEntity> keys) {
        List<byte[]> ll = new ArrayList<>();
        // Starts at 2 so the total size includes the two header bytes.
        int offset = 2;
        // At most the first three entries are encoded.
        for (int i = 0; i < Math.min(keys.size(), 3); ++i) {
            WorkingKeyEntity e = keys.get(i);

            int keyType;
            switch (e.getKeyType()) {
                case PINKEY:
                    keyType = 1;
                    break;
                case MACKEY:
                    keyType = 2;
                    break;
                case TDKEY:
                    keyType = 3;
                    break;
                default:
                    keyType = 0;
                    break;
            }

            int alg;
            switch (e.getAlgorithm()) {
                case DES:
                    alg = 1;
                    break;
                // With no algorithm given, an 8-byte key is treated as DES and any other length as
                // TDES.
                case NONE:
                    if (e.getKeyData().length == 8) {
                        alg = 1;
                    } else {
                        alg = 0;
                    }
                    break;

                case TDES:
                default:
                    alg = 0;
                    break;
            }

            byte[] data;
            int offset1 = 0;
            // A key index of -1 leaves out the index byte. A 16-byte key with a 4-byte check takes
            // 16 + 4 + 5 = 25 bytes, or 24 without the index.
            if (e.getKeyIndex() != -1) {
                data = new byte[e.getKeyData().length + e.getCheckData().length + 2 + 2 + 1];
                data[offset1++] = (byte) e.getKeyIndex();
            } else {
                data = new byte[e.getKeyData().length + e.getCheckData().length + 2 + 2];
            }
            data[offset1++] = (byte) keyType;
            data[offset1++] = (byte) alg;
            byte[] l1 = ByteUtils.intToBytes(e.getKeyData().length);
            byte[] l2 = ByteUtils.intToBytes(e.getCheckData().length);
            // Only the second byte of intToBytes is written, so each length takes one byte.
            data[offset1++] = l1[1];
            System.arraycopy(e.getKeyData(), 0, data, offset1, e.getKeyData().length);
            offset1 += e.getKeyData().length;
            data[offset1++] = l2[1];
            System.arraycopy(e.getCheckData(), 0, data, offset1, e.getCheckData().length);

            ll.add(data);
            offset += data.length;
        }
        // Second pass: the size is now known, so the header and the collected entries are copied
        // in order.
        byte[] data2 = new byte[offset];
        offset = 2;
        data2[0] = (byte) key;
        data2[1] = (byte) keys.size();
        for (byte[] d : ll) {
            System.arraycopy(d, 0, data2, offset, d.length);
            offset += d.length;
        }

        return data2;
    }

    /**
     * Layout: key index, a mode byte that is always 0, the algorithm, two length bytes and the
     * data, so 8 bytes of data give 13 bytes.
     */
    public static byte[] toEncryptionBytes(EncryptionEntity entity) {
        // 密钥索引 + 加密方式 + 算法 + 数据长度 + 数据
        byte[] data = new byte[5 + entity.getData().length];
        // 数据长度
        byte[] len = ByteUtils.intToBytes(entity.getData().length);

        // 算法
        int alg;
        switch (entity.getAlgorithm()) {
            case DES:
                alg = 1;
                break;
            case TDES:
            default:
                alg = 0;
                break;
        }

        int offset = 0;
        // 密钥索引
        data[offset++] = (byte) entity.getKeyIndex();
        // 加密方式
        data[offset++] = (byte) 0;
        // 算法
        data[offset++] = (byte) alg;
        // 数据长度
        data[offset++] = len[0];
        data[offset++] = len[1];
        // 待加密数据
        System.arraycopy(entity.getData(), 0, data, offset, entity.getData().length);

        return data;
    }

    /**
     * The key bytes are copied inline with no length prefix before them; only the data carries a
     * two-byte length. A 16-byte key with 8 bytes of data gives 6 + 16 + 8 = 30 bytes.
     */
    public static byte[] toDecryptionBytes(EncryptionEntity entity) {
        // 模式 + 算法 + 密钥类型 + 密钥索引 + 密钥数据 + 加密数据长度 + 加密数据
        byte[] data = new byte[1 + 1 + 1 + 1 + entity.getKey().length + 2 + entity.getData().length];
        // 数据长度
        byte[] len = ByteUtils.intToBytes(entity.getData().length);

        // 加解密模式
        int mode;
        switch (entity.getMode()) {
            case DECRYPT:
                mode = 1;
                break;
            case ENCRYPT:
            default:
                mode = 0;
                break;
        }

        // 算法
        int alg;
        switch (entity.getAlgorithm()) {
            case DES:
                alg = 1;
                break;
            // When no algorithm is given, the choice depends on the data length rather than the
            // key length: 8 bytes selects DES.
            case NONE:
                if (entity.getData().length == 8) {
                    alg = 1;
                } else {
                    alg = 0;
                }
                break;

            case TDES:
            default:
                alg = 0;
                break;
        }

        // 密钥类型
        int keyType;
        switch (entity.getKeyType()) {
            case PINKEY:
                keyType = 1;
                break;
            case MACKEY:
                keyType = 2;
                break;
            case TDKEY:
                keyType = 3;
                break;
            default:
                keyType = 0;
                break;
        }

        int offset = 0;
        // 模式
        data[offset++] = (byte) mode;
        // 算法
        data[offset++] = (byte) alg;
        // 密钥类型
        data[offset++] = (byte) keyType;
        // 密钥索引
        data[offset++] = (byte) entity.getKeyIndex();
        // 密钥数据
        System.arraycopy(entity.getKey(), 0, data, offset, entity.getKey().length);
        offset += entity.getKey().length;
        // 加解密数据长度
        data[offset++] = len[0];
        data[offset++] = len[1];
        // 加解密数据
        System.arraycopy(entity.getData(), 0, data, offset, entity.getData().length);

        return data;
    }
}
