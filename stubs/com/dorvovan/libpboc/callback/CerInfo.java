/*
 * Stand-in for the reader's EMV kernel library (com.dorvovan.libpboc, not served): the cardholder
 * certificate the kernel asks to confirm.
 */
package com.dorvovan.libpboc.callback;

public class CerInfo {
    private final String certType;
    private final String certNo;

    public CerInfo(String certType, String certNo) {
        this.certType = certType;
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertNo() {
        return certNo;
    }
}
