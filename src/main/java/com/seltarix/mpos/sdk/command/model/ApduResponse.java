package com.seltarix.mpos.sdk.command.model;

/**
 * Answer of an APDU or second authorization: the response data and its two status bytes.
 */
public class ApduResponse {
	private String data;
	private String statusWord;

	public boolean parse(String hex) {
		if (hex == null || hex.length() < 4) return false;
		data = hex.substring(0, hex.length() - 4);
		statusWord = hex.substring(hex.length() - 4);
		return true;
	}

	public String getData() { return data; }
	public String getStatusWord() { return statusWord; }
}
