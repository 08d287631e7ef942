/*
 * Only holds the nested enum of IC card states that OnGetICCardStateListener reports.
 */
package com.dorvovan.oaf.api.iccard;

/**
 * IC卡状态
 * 
 */
public class CardStateEntity
{
	public enum ICCardStateEnum{
		/** 卡在位 */
		CARD_IN_POSITION,
		/** 卡不在位 */
		CARD_NOT_IN_POSITION,
		/** 卡片已复位 */
		CARD_ALREADY_POWERED
	}
}
