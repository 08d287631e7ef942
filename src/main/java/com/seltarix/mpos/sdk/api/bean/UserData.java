package com.seltarix.mpos.sdk.api.bean;

/**
 * The user data block kept in the reader (hex).
 */
public class UserData {
	private String data;

	public String getData() { return data; }
	public void setData(String data) { this.data = data; }

	@Override
	public String toString() {
		return "UserData{" + data + "}";
	}
}
