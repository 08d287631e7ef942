package com.seltarix.mpos.sdk.command.model;

/**
 * Answer of the MAC command: result code, the random the reader mixed in, and the MAC.
 */
public class MacData {
	private String resultCode;
	private String extraValue = "";
	private String mac;

	public void setResultCode(String resultCode) { this.resultCode = resultCode; }
	public String getResultCode() { return resultCode; }
	public void setExtraValue(String extraValue) { this.extraValue = extraValue; }
	public void setMac(String mac) { this.mac = mac; }
	public String getMac() { return mac; }
	/** The random the MAC was computed with. */
	public String getRandom() { return extraValue; }
	/** The MAC as the data the command returned. */
	public String getData() { return mac; }
}
