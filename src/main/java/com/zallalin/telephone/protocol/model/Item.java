/*
 * Holds one section of a page: its index, display lines, character width, bold flag and raw text
 * bytes.
 */
package com.zallalin.telephone.protocol.model;

import java.util.ArrayList;
import java.util.List;

public class Item {

	/**
	 * Creates and keeps an empty list on the first call, so callers can add to the returned list
	 * directly; after setLines(null), the next call starts a new empty one.
	 */
	public List<TextLine> getLines() {
		if (lines == null) {
			lines = new ArrayList<TextLine>();
		}
		return lines;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setLines(List<TextLine> lines) {
		this.lines = lines;
	}

	public void setWidth(short width) {
		this.width = width;
	}

	public void setBold(boolean bold) {
		this.bold = bold;
	}

	/**
	 * Stores the given array itself, without copying it.
	 */
	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
	
	public int getIndex() {
		return index;
	}


	public short getWidth() {
		return width;
	}


	public boolean isBold() {
		return bold;
	}
	
	// 扇区号
	protected int index;

	// 按行显示的行内容
	protected List<TextLine> lines;

	// 字符宽度
	protected short width;

	// 是否字符加粗
	protected boolean bold;
	
	// 扇区文本内容 字节数组
	private byte[] data;
}
