package com.seltarix.mpos.sdk.api.bean;

import com.seltarix.mpos.sdk.command.model.CardDetectResult;
import com.seltarix.mpos.sdk.command.model.CardResponse;
import com.seltarix.mpos.sdk.command.model.MagCardData;
import com.seltarix.mpos.sdk.command.model.PinData;

/**
 * What one trade read: the detected card and, by card kind, the stripe data with its PIN or the
 * IC card answer.
 */
public class TradeRecord {
	private CardDetectResult cardDetect;
	private CardResponse cardResponse;
	private MagCardData magCardData;
	private PinData pinData;

	public CardDetectResult getCardDetect() { return cardDetect; }
	public void setCardDetect(CardDetectResult cardDetect) { this.cardDetect = cardDetect; }
	public CardResponse getCardResponse() { return cardResponse; }
	public void setCardResponse(CardResponse cardResponse) { this.cardResponse = cardResponse; }
	public MagCardData getMagCardData() { return magCardData; }
	public void setMagCardData(MagCardData magCardData) { this.magCardData = magCardData; }
	public PinData getPinData() { return pinData; }
	public void setPinData(PinData pinData) { this.pinData = pinData; }
}
