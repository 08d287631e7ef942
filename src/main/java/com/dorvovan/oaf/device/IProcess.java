/*
 * Callback that receives UpdateProgress reports while an upgrade runs.
 */
package com.dorvovan.oaf.device;

/**
 * 用于在升级过程中获取升级进度
 *
 */
public interface IProcess {
    void onProgress(UpdateProgress updateProgress);
}
