package com.dorvovan.oaf.api.iccard;

/**
 * 操作的卡槽类型
 * 
 */
public enum CardSlotTypeEnum
{
	/** ICC接触卡 */
	ICC1,
	/** PSAM卡1 */
	PSAM1,
	/** PSAM卡2 */
	PSAM2,
	/** PSAM卡3 */
	PSAM3,
	/** 非接触感应卡 */
	RF
}
