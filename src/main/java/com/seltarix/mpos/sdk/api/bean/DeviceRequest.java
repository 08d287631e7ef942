package com.seltarix.mpos.sdk.api.bean;

/**
 * What an IC card transaction asks of the reader: amount and other amount (12 digits), transaction
 * type (9C) and card interface (DF7C, "01" contact or "02" contactless).
 */
public class DeviceRequest {
	private String amount = "000000000000";
	private String otherAmount = "000000000000";
	private String transactionType = "00";
	private String interfaceType = "01";
	private boolean df72Enabled;

	public String getAmount() { return amount; }
	public void setAmount(String amount) { this.amount = amount; }
	/** The payload of a trade request is its amount. */
	public void setPayload(String amount) { this.amount = amount; }
	public String getOtherAmount() { return otherAmount; }
	public void setOtherAmount(String otherAmount) { this.otherAmount = otherAmount; }
	public String getTransactionType() { return transactionType; }
	public void setTransType(String transType) { this.transactionType = transType; }
	public void setType(String type) { this.transactionType = type; }
	public String getDf7cValue() { return interfaceType; }
	public void setInterfaceType(String interfaceType) { this.interfaceType = interfaceType; }
	public boolean isDf72Enabled() { return df72Enabled; }
	public void setDf72Enabled(boolean df72Enabled) { this.df72Enabled = df72Enabled; }
}
