package com.seltarix.mpos.sdk.command.model;

/**
 * Answer of a firmware download step: status byte and the offset the reader expects next.
 */
public class FirmwareResult {
	private String status;
	private int nextOffset;

	public boolean parse(String hex) {
		if (hex == null || hex.length() < 2) return false;
		status = hex.substring(0, 2);
		nextOffset = hex.length() >= 10 ? Integer.parseInt(hex.substring(2, 10), 16) : 0;
		return true;
	}

	public String getStatus() { return status; }
	public int getNextOffset() { return nextOffset; }
}
