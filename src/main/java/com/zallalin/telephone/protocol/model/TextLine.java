/*
 * Describes one displayable text line: its text, horizontal alignment, vertical position and
 * style. DownlinkBaseDeviceProtocolInitiative.writeLine reads all four, so each must be set before
 * a line is written; unset fields stay null.
 */
package com.zallalin.telephone.protocol.model;

/**
 * 按行显示的文本
 */
public class TextLine {

	public String getText() {
		return text;
	}
	
	public Alignment getAlignment() {
		return alignment;
	}

	public VerticalAlignment getPosition() {
		return position;
	}

	public TextStyle getStyle() {
		return style;
	}

	public void setStyle(TextStyle style) {
		this.style = style;
	}

	public void setAlignment(Alignment alignment) {
		this.alignment = alignment;
	}

	public void setPosition(VerticalAlignment position) {
		this.position = position;
	}

	public void setText(String text) {
		this.text = text;
	}

	
	// 文字内容
	protected String text;

	// 横向对齐
	protected Alignment alignment;

	// 垂直对齐
	protected VerticalAlignment position;

	// 字体样式
	protected TextStyle style;
}
