package com.dorvovan.oaf.device;

/**
 * Holds a variable-length response payload and returns the same array reference it was given.
 */
public class ResultVarL0 {

    private byte[] data;

    public ResultVarL0(byte[] data) {
        if (data == null || data.length == 0) {
            this.data = new byte[0];
        }
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }
}
