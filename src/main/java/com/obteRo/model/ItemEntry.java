/*
 * Pairs an integer index and a stated length with a byte array; length is stored separately and
 * nothing here ties it to the array's size.
 */
package com.obteRo.model;

public class ItemEntry {
	private int index;//主索引
	private int length;//数据长度
	private byte[] payload;//数据内容

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setPayload(byte[] payload) {
		this.payload = payload;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	public byte[] getPayload() {
		return payload;
	}

}
