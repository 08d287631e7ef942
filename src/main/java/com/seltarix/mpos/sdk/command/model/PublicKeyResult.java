package com.seltarix.mpos.sdk.command.model;

import com.seltarix.mpos.sdk.tlv.ByteUtils2;

import java.util.HashMap;

/**
 * The CA public keys the reader holds, read back by the public key update command (TLV items).
 */
public class PublicKeyResult {
	private final int type;
	private HashMap<String, String> items = new HashMap<String, String>();

	public PublicKeyResult(int type) {
		this.type = type;
	}

	public boolean parse(String hex) {
		items = ByteUtils2.parseTlv(new String[]{hex});
		return !items.isEmpty();
	}

	public int getType() { return type; }
	public HashMap<String, String> getItems() { return items; }
}
