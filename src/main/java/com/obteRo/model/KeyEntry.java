/*
 * Pairs an integer code with a byte array through plain getters and setters.
 */
package com.obteRo.model;

public class KeyEntry {
	private int code;
	private byte[] data;
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public byte[] getData() {
		return data;
	}
	
	

}
