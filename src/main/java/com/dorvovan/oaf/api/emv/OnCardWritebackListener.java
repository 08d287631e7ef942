package com.dorvovan.oaf.api.emv;

/**
 * Receives the second authorization result.
 */
public interface OnCardWritebackListener {

    /**
     * 执行IC卡二次授权结果
     * @param resultEntity 返回值实体类,参见{@link ICCardWriteResultEntity}
     */
	void onResult(ICCardWriteResultEntity resultEntity);
}
