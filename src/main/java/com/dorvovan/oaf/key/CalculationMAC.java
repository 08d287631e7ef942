package com.dorvovan.oaf.key;

/**
 * MAC 计算参数: 算法 (或卡槽), 密钥索引, 模式 (或数据格式), 待计算数据.
 */
public class CalculationMAC {
    private int algorithm;
    private int keyIndex;
    private int mode;
    private byte[] data;

    public CalculationMAC(int algorithm, int keyIndex, int mode, byte[] data) {
        this.algorithm = algorithm;
        this.keyIndex = keyIndex;
        this.mode = mode;
        this.data = data;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public int getSlot() {
        return algorithm;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getMode() {
        return mode;
    }

    public int getDataFormat() {
        return mode;
    }

    public byte[] getData() {
        return data;
    }
}
