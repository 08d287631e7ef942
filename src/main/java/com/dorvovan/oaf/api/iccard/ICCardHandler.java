package com.dorvovan.oaf.api.iccard;

/**
 * IC card slot operations. Results come back through listeners.
 */
public interface ICCardHandler {
	/**
	 * 获取卡状态
	 *
	 */
	void getICCardState(OnGetICCardStateListener listener);
	/**
	 * 对卡复位（上电）.
	 * 
	 * @param cardSlot
	 * @param cardType
	 */
	void powerOn(CardSlotTypeEnum cardSlot, CardTypeEnum cardType, OnPowerOnListener listener);
	
	/**
	 * 对卡下电
	 * 
	 * @param cardSlot
	 */
	void powerOff(CardSlotTypeEnum cardSlot);
	
	/**
	 * 发送APDU到指定的卡槽
	 * 
	 * @param slot
	 * @param sendData
	 * @param timeOut
	 */
	void sendApdu(CardSlotTypeEnum slot, byte[] sendData, int timeOut, OnSendApduListener listener);
}
