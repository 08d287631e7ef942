/*
 * Reports key-load outcomes, one method per key kind, each with an OnLoadKeyResultEnum value.
 */
package com.dorvovan.oaf.api.pinpad;

/**
 * 装载密钥结果返回接口
 */
public interface OnPinPadListener {

    void onMasterKeyResult(OnLoadKeyResultEnum onLoadKeyResultEnum);

    void onWorkingKeyResult(OnLoadKeyResultEnum onLoadKeyResultEnum);

    void onPinKeyResult(OnLoadKeyResultEnum onLoadKeyResultEnum);

}
