/*
 * Holds the result code of a set-TLV reply, taken from its first byte.
 */
package com.dorvovan.oaf.api.emv;

public class SetTlvResultEntity {
    /** 返回值 */
    protected int resultCode;

    /**
     * constructor method
     * @param response
     */
    public SetTlvResultEntity(byte[] response) {
        // A null or empty reply leaves resultCode at 0; the byte is sign-extended, so 0xFF reads
        // as -1.
        if (null == response || 0 == response.length) return;
        resultCode = response[0];
    }

    public int getResultCode() {
        return resultCode;
    }

}
