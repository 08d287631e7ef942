/*
 * Holds MAC, KSN and random values as strings, each null until set, with plain accessors; toString
 * prints them under a CalMacResponse label.
 */
package com.obteRo.model;

public class CardData {
	private String mac = null;
	private String ksn = null;
	private String random = null;

	public String getRandom() {
		return random;
	}

	public void setRandom(String random) {
		this.random = random;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	@Override
	public String toString() {
		return "CalMacResponse{" + "MAC='" + mac + '\''
				+", KSN='" + ksn + '\''
				+", Random='" + random + '\''+'}';
	}
	
}
