package com.dorvovan.oaf.api.iccard;

/**
 * An APDU send reports either its result or a failure reason.
 */
public interface OnSendApduListener {
    /**
     * 发送apdu操作成功返回
     * @param resultEntity 成功返回的实体类，参见{@link ApduResultEntity}
     */
    void onSuccess(ApduResultEntity resultEntity);

    /**
     * 发送apud操作失败返回
     * @param failEnum 参见{@link SendApduFailEnum}
     */
    void onFail(SendApduFailEnum failEnum);
}
