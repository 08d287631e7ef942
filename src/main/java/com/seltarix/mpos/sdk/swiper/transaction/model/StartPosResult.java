package com.seltarix.mpos.sdk.swiper.transaction.model;

/**
 * The result of a card transaction: card number, expiry, the enciphered card data block and the
 * field 59 data.
 */
public class StartPosResult {
	private String cardNumber;
	private String expiryDate;
	private String encryptedData;
	private String posData;

	public String getCardNo() { return cardNumber; }
	public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
	public String getExpiryDate() { return expiryDate; }
	public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
	/** The enciphered card data block. */
	public String getTrackData() { return encryptedData; }
	public void setEncryptedData(String encryptedData) { this.encryptedData = encryptedData; }
	/** The field 59 data. */
	public String getExtraData() { return posData; }
	public void setPosData(String posData) { this.posData = posData; }
}
