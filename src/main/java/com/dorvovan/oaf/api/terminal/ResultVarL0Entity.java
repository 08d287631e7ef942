/*
 * Wraps a byte array and turns null or empty input into an empty array, so getData never returns
 * null.
 */
package com.dorvovan.oaf.api.terminal;

public class ResultVarL0Entity {
    private byte[] data;

    //构造，赋值
    public ResultVarL0Entity(byte[] data) {
        if (null == data || data.length == 0) {
            this.data = new byte[0];
        } else {
            this.data = data;
        }
    }

    public byte[] getData() {
        return data;
    }
}
