/*
 * Lists card-reading options, each with a one-byte code and a mutable enabled flag. Codes 0x1, 0x2
 * and 0x4 are single bits, and AllCardSupport's 0x7 is their OR.
 */
package com.zallalin.telephone.protocol.model;

/**
 * 卡选项
 */
public enum CardOption {
	// 00 磁条卡
	ReadMagneticStripeCard((byte)0x0),

	// 01 插入式IC卡
	ReadIcCard((byte)0x1),

	// 10 插入式IC转磁卡
	IcCardConvertMagneticStripeCardRead((byte)0x2),

	// 100 RF卡
	RFCard((byte)0x4),

	//  111 兼容以上所有卡
	AllCardSupport((byte)0x7);
	
	CardOption(byte code) {
		this.code = code;
	}
	
	/**
	 * Exact match only, so a combination such as 0x3 throws IllegalArgumentException with the code
	 * as its message.
	 */
	public static CardOption fromCode(byte code) {
		for (CardOption item : allValues()) {
			if (item.code == code) {
				return item;
			}
		}
		throw new IllegalArgumentException(code + "");
	}
	
	public static CardOption fromName(String name) {
		return CardOption.valueOf(CardOption.class, name);
	}
	
	public static CardOption[] allValues() {
		return values().clone();
	}
	
	/**
	 * An enum constant is one shared instance, so this flag is seen by every user of that constant
	 * in the process.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	
	public boolean isEnabled() {
		return enabled;
	}
	
	public byte getCode() {
		return code;
	}
	
	public int getCodeAsInt() {
		return code;
	}
	
	private final byte code;
	
	private boolean enabled;

}
