package com.dorvovan.oaf.key;

/**
 * 一组工作密钥及其标志.
 */
public class WorkingKeys {
    private int flags;
    private WorkingKey[] keys;

    public WorkingKeys(int flags, WorkingKey[] keys) {
        this.flags = flags;
        this.keys = keys;
    }

    public int getFlags() {
        return flags;
    }

    public WorkingKey[] getKeys() {
        return keys;
    }

    /** 一条工作密钥: 前缀 (-1 表示无), 编号, 用途, 密钥值, 校验值. */
    public static class WorkingKey {
        private int prefix;
        private int keyId;
        private int keyUsage;
        private byte[] keyValue;
        private byte[] checkValue;

        public WorkingKey(int prefix, int keyId, int keyUsage, byte[] keyValue, byte[] checkValue) {
            this.prefix = prefix;
            this.keyId = keyId;
            this.keyUsage = keyUsage;
            this.keyValue = keyValue;
            this.checkValue = checkValue;
        }

        public int getPrefix() {
            return prefix;
        }

        public int getKeyId() {
            return keyId;
        }

        public int getKeyUsage() {
            return keyUsage;
        }

        public byte[] getKeyValue() {
            return keyValue;
        }

        public byte[] getCheckValue() {
            return checkValue;
        }
    }
}
