/*
 * Lists card types with one-byte codes and looks them up by code or name. The codes differ from
 * CardOption's for the same names: ReadMagneticStripeCard is 0x01 here but 0x0 there.
 */
package com.zallalin.telephone.protocol.model;

/**
 * 卡类型
 */
public enum CardType {
	// 磁条卡
	ReadMagneticStripeCard((byte)0x01),

	// 插入式IC卡
	ReadIcCard((byte)0x2),

	// 插入式IC转磁卡
	IcCardConvertMagneticStripeCardRead((byte)0x03),

	// RF卡
	RFCard((byte)0x04),

	// 兼容以上所有卡
	AllCardSupport((byte)0x07);
	
	CardType(byte code) {
		this.code = code;
	}
	
	/**
	 * Exact match only: 0x03 gives IcCardConvertMagneticStripeCardRead, and 0x00 throws
	 * IllegalArgumentException.
	 */
	public static CardType fromCode(byte code) {
		for (CardType item : allValues()) {
			if (item.code == code) {
				return item;
			}
		}
		throw new IllegalArgumentException(code + "");
	}
	
	public static CardType fromName(String name) {
		return CardType.valueOf(CardType.class, name);
	}

	public static CardType[] allValues() {
		return values().clone();
	}
	
	public byte getCode() {
		return code;
	}

	public int getCodeAsInt() {
		return code;
	}
	
	private final byte code;

}
