/*
 * Carries only whether showing the multi-line display succeeded, fixed at construction.
 */
package com.dorvovan.oaf.device;

/**
 * 显示多行数据返回结果
 *
 */

public class ShowMultiLineResult {
    private boolean success;

    public ShowMultiLineResult(boolean ret) {
        this.success = ret;
    }

    public boolean isSuccess() {
        return success;
    }

}
