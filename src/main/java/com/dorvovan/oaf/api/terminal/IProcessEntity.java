package com.dorvovan.oaf.api.terminal;

/**
 * 更新进度回调接口
 */

public interface IProcessEntity {
    //进度变化时回调
    void onProgressUpdate(UpdateProgressEntity updateProgressEntity);
}
