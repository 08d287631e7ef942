package com.seltarix.mpos.sdk.command.model;

/**
 * Answer of the PIN command: type "00" carries the PIN block (block 1) and the PIN random
 * (block 3), blocks 2 and 4 being the reader's extra data; type "01" carries only blocks 3 and 4,
 * no PIN was entered.
 */
public class PinData {
	private String pinType;
	private String pinBlock1 = "";
	private String pinBlock2 = "";
	private String pinBlock3 = "";
	private String pinBlock4 = "";

	public void setPinType(String pinType) { this.pinType = pinType; }
	public String getPinType() { return pinType; }
	public void setPinBlock1(String s) { pinBlock1 = s; }
	public void setPinBlock2(String s) { pinBlock2 = s; }
	public void setPinBlock3(String s) { pinBlock3 = s; }
	public void setPinBlock4(String s) { pinBlock4 = s; }
	public String getPinBlock() { return pinBlock1; }
	public String getRandom() { return pinBlock3; }
}
