package com.dorvovan.oaf.api.iccard;

/** 
 * 卡类型
 * 
 */
public enum CardTypeEnum
{
	/** CPU卡 */
	CPU,
	/** 4428卡 */
	CARD_4428,
	/** 4442卡 */
	CARD_4442,
	/** ESAM卡 */
	SAM,
	/** 单安全模块PSAM卡 */
	PSAM
}
