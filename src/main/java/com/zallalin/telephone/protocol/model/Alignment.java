/*
 * Names three horizontal text alignments, each with a display label, and resolves them by constant
 * name or by label; the downlink base packs them into bits 6–7 of a line's attribute byte.
 */
package com.zallalin.telephone.protocol.model;

/**
 * 对齐方式
 */
public enum Alignment {
	LEFT("Left"),
	
	RIGHT("Right"),
	
	MIDDLE("Middle");
	
	Alignment(String label) {
		this.label = label;
	}
	
	public static Alignment fromName(String name) {
		return Alignment.valueOf(Alignment.class, name);
	}
	
	public static Alignment[] allValues() {
		return values().clone();
	}
	
	/**
	 * Case-sensitive: "Middle" gives MIDDLE, while "middle" throws IllegalArgumentException
	 * carrying the label.
	 */
	public static Alignment fromLabel(String label) {
		for (Alignment item : allValues()) {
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
