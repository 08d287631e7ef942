/*
 * Lists three vertical positions with labels for lookups by name or label; writeLine places them
 * in bits 4–5 of the attribute byte.
 */
package com.zallalin.telephone.protocol.model;

/**
 * 文字的垂直对齐方式
 */
public enum VerticalAlignment {
	TOP("Top"),
	
	BOTTOM("Bottom"),
	
	MIDDLE("Middle");
	
	/**
	 * The alias argument is stored as the label that fromLabel and getLabel use.
	 */
	VerticalAlignment(String alias) {
		this.label = alias;
	}
	
	public static VerticalAlignment fromName(String name) {
		return VerticalAlignment.valueOf(VerticalAlignment.class, name);
	}
	
	public static VerticalAlignment[] allValues() {
		return values().clone();
	}
	
	public static VerticalAlignment fromLabel(String label) {
		for (VerticalAlignment item : allValues()) {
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
