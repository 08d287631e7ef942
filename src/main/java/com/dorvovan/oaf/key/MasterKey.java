package com.dorvovan.oaf.key;

/**
 * 主密钥: 类型, 索引, 密钥数据, 标志 (100 表示无该字节) 和加密模式.
 */
public class MasterKey {
    private int keyType;
    private int keyIndex;
    private byte[] keyData;
    private int flag = 100;
    private int mode;

    public MasterKey(int keyType, int keyIndex, byte[] keyData) {
        this.keyType = keyType;
        this.keyIndex = keyIndex;
        this.keyData = keyData;
    }

    public MasterKey(int keyType, byte[] keyData, int flag, int keyIndex, int mode) {
        this(keyType, keyIndex, keyData);
        this.flag = flag;
        this.mode = mode;
    }

    public int getKeyType() {
        return keyType;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public byte[] getKeyData() {
        return keyData;
    }

    public int getFlag() {
        return flag;
    }

    public int getMode() {
        return mode;
    }
}
