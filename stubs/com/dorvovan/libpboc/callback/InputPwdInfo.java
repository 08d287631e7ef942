/*
 * Stand-in for the reader's EMV kernel library (com.dorvovan.libpboc, not served): a PIN request
 * (1 offline, 2 online) with the tries left.
 */
package com.dorvovan.libpboc.callback;

public class InputPwdInfo {
    private final int pinType;
    private final int pinTryCount;

    public InputPwdInfo(int pinType, int pinTryCount) {
        this.pinType = pinType;
        this.pinTryCount = pinTryCount;
    }

    public int getPinType() {
        return pinType;
    }

    public int getPinTryCount() {
        return pinTryCount;
    }

    public int getRemainCount() {
        return pinTryCount;
    }
}
