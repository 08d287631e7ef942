package com.dorvovan.oaf.api.iccard;

/**
 * Power-on reports either a parsed result or a failure reason.
 */
public interface OnPowerOnListener {
    /**
     * 卡片上电操作成功
     * @param ternimalStatus 成功返回的实体类，参见{@link PowerOnResultEntity}
     */
    void onSuccess(PowerOnResultEntity ternimalStatus);

    /**
     * 卡片上电操作失败
     * @param status 参见{@link PowerOnFailEnum}
     */
    void onFail(PowerOnFailEnum status);
}
