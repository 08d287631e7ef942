/*
 * Callback that receives the IC card state as an ICCardStateEnum value.
 */
package com.dorvovan.oaf.api.iccard;

public interface OnGetICCardStateListener {
	/**
	 * 获取卡状态
	 * @param state
	 */
	void onState(CardStateEntity.ICCardStateEnum state);
}
