/*
 * Carries only whether setting the serial number succeeded, fixed at construction.
 */
package com.dorvovan.oaf.device;

/**
 * 设置SN号返回结果
 *
 */

public class SetSNResult {
    private boolean success;

    public SetSNResult(boolean ret) {
        this.success = ret;
    }

    public boolean isSuccess() {
        return success;
    }

}
