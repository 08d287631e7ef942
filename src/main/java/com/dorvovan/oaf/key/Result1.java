/*
 * Takes the signed first response byte as the code; null leaves it 0.
 */
package com.dorvovan.oaf.key;

public class Result1 {
    protected int code;

    public Result1(byte[] data) {
        if(data == null) {
            return;
        }
        code = (int) data[0];
    }
    public int getCode() {
        return code;
    }
}
