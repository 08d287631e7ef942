package com.seltarix.mpos.sdk.command.model;

/**
 * Answer of the card detection: the card kind, the reader's card/terminal number and the card
 * information block that field 59 is built from.
 */
public class CardDetectResult {
	private CardType cardType;
	private String cardNo;
	private String cardInfo;

	public CardType getCardType() { return cardType; }
	public void setCardType(CardType cardType) { this.cardType = cardType; }
	public String getCardNo() { return cardNo; }
	public void setCardNo(String cardNo) { this.cardNo = cardNo; }
	public void setCardInfo(String cardInfo) { this.cardInfo = cardInfo; }
	/** The card information block, which carries the field 59 data. */
	public String getField59() { return cardInfo; }
	/** The terminal id the reader reported with the card (its card/terminal number). */
	public String getTerminalId() { return cardNo; }
}
