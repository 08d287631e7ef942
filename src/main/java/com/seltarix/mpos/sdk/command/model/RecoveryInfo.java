package com.seltarix.mpos.sdk.command.model;

/**
 * Answer of a recovery parameter update: the parameter type and the value the reader kept (after
 * the two-byte answer code).
 */
public class RecoveryInfo {
	private final String type;
	private String value;

	public RecoveryInfo(String type) {
		this.type = type;
	}

	public void parse(String hex) {
		value = hex.length() > 4 ? hex.substring(4) : "";
	}

	public String getType() { return type; }
	public String getValue() { return value; }
}
