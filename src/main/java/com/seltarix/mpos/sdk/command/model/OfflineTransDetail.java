package com.seltarix.mpos.sdk.command.model;

import com.seltarix.mpos.sdk.tlv.ByteUtils2;

import java.util.HashMap;

/**
 * One offline PBOC transaction record the reader kept (TLV items).
 */
public class OfflineTransDetail {
	private HashMap<String, String> items = new HashMap<String, String>();

	public void parse(String hex) {
		items = ByteUtils2.parseTlv(new String[]{hex});
	}

	public HashMap<String, String> getItems() { return items; }
}
