/*
 * Carries only whether a multi-line display request succeeded, fixed when constructed.
 */
package com.dorvovan.oaf.api.display;

public class DisplayMultiLineResult {
    private boolean success;

    public DisplayMultiLineResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
