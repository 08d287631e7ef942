/*
 * Holds a status string and a TLV string with plain accessors; toString prints both, showing null
 * for unset ones.
 */
package com.obteRo.model;

public class TwiceAuthorResponse {

	private String status;
	private String tlv;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTlv() {
		return tlv;
	}

	public void setTlv(String tlv) {
		this.tlv = tlv;
	}

	@Override
	public String toString() {
		return "TwiceAuthorResponse [status=" + status
				+ ", tlv=" + tlv
				+ "]";
	}

}
