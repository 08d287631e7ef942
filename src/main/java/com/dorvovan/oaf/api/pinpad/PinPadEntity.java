/*
 * Holds the settings for one PIN entry: the allowed length range, how entered digits are shown,
 * and a timeout that can be set after construction.
 */
package com.dorvovan.oaf.api.pinpad;

import com.dorvovan.oaf.api.display.DisplayModeEnum;

public class PinPadEntity {
    private int minLength;
    private int maxLength;
    /**
     * Stays 0 unless setTimeout is called, since the constructor does not take a timeout.
     */
    private int timeout = 0;
    DisplayModeEnum displayMode;

    public PinPadEntity(int minLength, int maxLength, DisplayModeEnum displayMode) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.displayMode = displayMode;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public DisplayModeEnum getDisplayMode() {
        return displayMode;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
