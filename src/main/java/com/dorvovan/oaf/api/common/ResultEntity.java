/*
 * Takes a response's first byte, sign-extended, as its status; a null or empty buffer keeps -1.
 */
package com.dorvovan.oaf.api.common;

public class ResultEntity {

    protected int status = -1;

    public ResultEntity(byte[] buf) {
        if (buf == null || buf.length == 0) {
            return;
        } else {
            status = buf[0];
        }
    }

    public int getStatus() {
        return status;
    }
}
