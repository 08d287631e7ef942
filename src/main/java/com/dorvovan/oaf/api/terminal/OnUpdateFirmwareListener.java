/*
 * Follows a firmware update through progress reports and finish or failure results.
 */
package com.dorvovan.oaf.api.terminal;

public interface OnUpdateFirmwareListener {
    public void onProgress(UpdateProgressEntity updateProgressEntity);

    public void onFinished(OnUpdateFirmwareResultEnum onUpdateFirmwareResultEnum);

    //更新失败回调
    void onFailed(OnUpdateFirmwareResultEnum onUpdateFirmwareResultEnum);
}
