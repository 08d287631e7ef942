package com.seltarix.mpos.sdk.command.model;

import com.seltarix.mpos.sdk.tlv.ByteUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Answer of the IC (PBOC) transaction: status byte, code byte ("03" when the card data follows),
 * then TLV data (tag names and values kept lower case). DF61 holds the enciphered card data, DF62
 * the PIN block, DF64 the PIN random, DF65 the date and time (ASCII); the EMV tags make up the
 * field 55 data.
 */
public class CardResponse {
	private String status = "";
	private String code = "";
	private HashMap<String, String> tags = new HashMap<String, String>();
	private String tlv = "";

	public boolean parse(String hex) {
		if (hex == null || hex.length() < 4) return false;
		status = hex.substring(0, 2);
		code = hex.substring(2, 4);
		tlv = hex.substring(4).toLowerCase();
		tags = new HashMap<String, String>();
		for (Map.Entry<String, String> e : ByteUtils2.parseTlv(new String[]{tlv}).entrySet()) {
			tags.put(e.getKey().toLowerCase(), e.getValue().toLowerCase());
		}
		return tags.containsKey("df61");
	}

	public String getStatus() { return status; }
	public String getCode() { return code; }
	public HashMap<String, String> getTags() { return tags; }
	public String getEncryptedData() { return value("df61"); }
	public String getPinBlock() { return value("df62"); }
	public String getPinRandom() { return value("df64"); }
	public String getOnlinePin() { return value("df62"); }
	public String getDateTime() { return ByteUtils2.hexToAscii(value("df65")); }

	/** The EMV tags of the answer (all but the DFxx reader tags) as TLV hex: field 55. */
	public String getIccData() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : tags.entrySet()) {
			if (e.getKey().startsWith("df")) continue;
			sb.append(com.seltarix.mpos.sdk.tlv.TlvUtil.encodeTlv(e.getKey(), e.getValue()));
		}
		return sb.toString();
	}

	private String value(String tag) {
		String v = tags.get(tag);
		return v == null ? "" : v;
	}
}
