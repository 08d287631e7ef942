package com.zaldalia.p27.lib.model;

/**
 * One TLV item of a reader answer: tag (one or two bytes), length and value as hex.
 */
public class TLVModel {
	private int tLen;
	private char tag;
	private char tag2;
	private int len;
	private String value;

	public int getTLen() { return tLen; }
	public void setTLen(int tLen) { this.tLen = tLen; }
	public char getTag() { return tag; }
	public void setTag(char tag) { this.tag = tag; }
	public char getTag2() { return tag2; }
	public void setTag2(char tag2) { this.tag2 = tag2; }
	public int getLen() { return len; }
	public void setLen(int len) { this.len = len; }
	public String getValue() { return value; }
	public void setValue(String value) { this.value = value; }
}
