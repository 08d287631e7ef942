/*
 * Stand-in for the reader's EMV kernel library (com.dorvovan.libpboc, not served): the card
 * number the kernel asks to confirm.
 */
package com.dorvovan.libpboc.callback;

public class ConfirmCardNoInfo {
    private final String cardNo;

    public ConfirmCardNoInfo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }
}
