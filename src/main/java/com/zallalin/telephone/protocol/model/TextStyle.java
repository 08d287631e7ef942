/*
 * Lists six text styles with labels. The downlink base's writeLine encodes them as 0 to 5 in the
 * low bits of a line's attribute byte.
 */
package com.zallalin.telephone.protocol.model;

/**
 * 字符样式
 */
public enum TextStyle {
	NORMAL("Normal"),
	
	UNDER_LINED("UnderLined"),
	
	UPPER_LINED("UpperLined"),

	BOXED("Boxed"),
	
	ECHO_INPUT("EchoInput"),
	
	ECHO_STAR("EchoStar");
	
	TextStyle(String label) {
		this.label = label;
	}
	
	public static TextStyle fromName(String name) {
		return TextStyle.valueOf(TextStyle.class, name);
	}
	
	public static TextStyle[] allValues() {
		return values().clone();
	}
	
	/**
	 * Case-sensitive: "EchoStar" gives ECHO_STAR, and "echostar" throws IllegalArgumentException
	 * carrying the label.
	 */
	public static TextStyle fromLabel(String label) {
		for (TextStyle item : allValues()) {
			if (item.label.equals(label)) {
				return item;
			}
		}
		throw new IllegalArgumentException(label);
	}
	
	public String getLabel() {
		return label;
	}
	
	private final String label;

}
