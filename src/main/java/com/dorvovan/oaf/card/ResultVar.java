/*
 * Replaces a null or empty response with a fresh empty array, so getData never returns null.
 */
package com.dorvovan.oaf.card;

/**
 * IC卡操作结果的封装
 *
 *
 */
public class ResultVar {
    //返回结果数据
    private byte[] data;

    public ResultVar(byte[] data) {
        if (data == null || data.length == 0) {
            this.data = new byte[]{};
        } else {
            this.data = data;
        }
    }

    public byte[] getData() {
        return data;
    }
}
