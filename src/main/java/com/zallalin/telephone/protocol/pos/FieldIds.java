/*
 * Collects the numeric tag ids used as Integer keys of the TLV field maps in the uplink and
 * downlink message classes, plus EMV tag names kept as hexadecimal strings. Ids come as one-byte
 * values such as 0x04 or two-byte values such as 0xBF22, with both bytes in one int;
 * UplinkBaseDeviceProtocolInitiative looks up FIELD_BF10 this way. The EMV constants are Strings,
 * so they cannot serve directly as keys of the Integer-keyed maps. As compile-time constants,
 * these values are copied into the classes that use them, so changing one means recompiling its
 * users.
 */
package com.zallalin.telephone.protocol.pos;

import com.zallalin.device.protocol.FieldIdsInitiative;

/**
 * 协议域标识（按标签值命名）
 */
public class FieldIds extends FieldIdsInitiative {
	/**
	 * None of the ids in this class is 0, 1 or 2, the keys the base classes use for command type,
	 * command number and response text.
	 */
	public static final int FIELD_04 = 0x04;

	public static final int FIELD_05 = 0x05;

	/**
	 * A two-byte id is a single int key; for example 0xBF22 is 48930.
	 */
	public static final int FIELD_BF22 = 0xBF22;

	public static final int FIELD_BF20 = 0xBF20;

	public static final int FIELD_BF21 = 0xBF21;

	public static final int FIELD_BF24 = 0xBF24;

	public static final int FIELD_BF23 = 0xBF23;

	public static final int FIELD_EF0B = 0xEF0B;

	public static final int FIELD_BF15 = 0xBF15;

	public static final int FIELD_BF17 = 0xBF17;

	public static final int FIELD_BF01 = 0xBF01;

	public static final int FIELD_BF02 = 0xBF02;

	public static final int FIELD_BF03 = 0xBF03;

	public static final int FIELD_06 = 0x06;

	public static final int FIELD_07 = 0x07;

	public static final int FIELD_08 = 0x08;

	public static final int FIELD_BF04 = 0xBF04;

	public static final int FIELD_BF0F = 0xBF0F;

	public static final int FIELD_BF29 = 0xBF29;

	public static final int FIELD_BF14 = 0xBF14;

	/**
	 * 0xBF10 is 48912, the key the uplink parse checks and logs at error level when present.
	 */
	public static final int FIELD_BF10 = 0xBF10;

	public static final int FIELD_BF2D = 0xBF2D;

	public static final int FIELD_BF11 = 0xBF11;

	public static final int FIELD_FF11 = 0xFF11;

	public static final int FIELD_FF12 = 0xFF12;

	public static final int FIELD_BF16 = 0xBF16;


	public static final int FIELD_BF18 = 0xBF18;

	public static final int FIELD_BF19 = 0xBF19;

	public static final int FIELD_BF1A = 0xBF1A;

	public static final int FIELD_BF12 = 0xBF12;

	public static final int FIELD_BF33 = 0xBF33;

	public static final int FIELD_FF0A = 0xFF0A;

	public static final int FIELD_FF0E = 0xFF0E;

	public static final int FIELD_FF0F = 0xFF0F;

	public static final int FIELD_EF08 = 0xEF08;

	public static final int FIELD_EF09 = 0xEF09;

	public static final int FIELD_EF06 = 0xEF06;

	public static final int FIELD_EF07 = 0xEF07;

	public static final int FIELD_BF2A = 0xBF2A;

	public static final int FIELD_BF2B = 0xBF2B;

	public static final int FIELD_BF2C = 0xBF2C;

	public static final int FIELD_FF10 = 0xFF10;

	/**
	 * Has the same value as FIELD_BF17, so both names select the same map entry.
	 */
	public static final int FIELD_BF17_ALT = 0xBF17;
	
	public static final int FIELD_EF0D = 0xEF0D;

	public static final int FIELD_EF13 = 0xEF13;

	public static final int FIELD_BF1B = 0xBF1B;

	public static final int FIELD_EF02 = 0xEF02;

	public static final int FIELD_EF03 = 0xEF03;

	public static final int FIELD_EF01 = 0xEF01;

	public static final int FIELD_EF04 = 0xEF04;

	public static final int FIELD_BF1D = 0xBF1D;

	public static final int FIELD_BF1E = 0xBF1E;

	public static final int FIELD_BF1F = 0xBF1F;

	public static final int FIELD_BF05 = 0xBF05;

	public static final int FIELD_BF06 = 0xBF06;

	public static final int FIELD_BF07 = 0xBF07;

	public static final int FIELD_BF0D = 0xBF0D;

	public static final int FIELD_BF0E = 0xBF0E;

	public static final int FIELD_BF13 = 0xBF13;

	public static final int FIELD_BF1C = 0xBF1C;

	public static final int FIELD_BF25 = 0xBF25;

	public static final int FIELD_BF08 = 0xBF08;

	public static final int FIELD_BF09 = 0xBF09;

	public static final int FIELD_BF0A = 0xBF0A;

	public static final int FIELD_BF0B = 0xBF0B;

	public static final int FIELD_BF0C = 0xBF0C;

	public static final int FIELD_BF28 = 0xBF28;

	public static final int FIELD_BF26 = 0xBF26;

	public static final int FIELD_BF27 = 0xBF27;

	public static final int FIELD_EF05 = 0xEF05;

	/**
	 * FIELD_AF01 through FIELD_AF18 run consecutively from 0xAF01 to 0xAF18, 24 ids in all.
	 */
	public static final int FIELD_AF01 = 0xAF01;

	public static final int FIELD_AF02 = 0xAF02;

	public static final int FIELD_AF03 = 0xAF03;

	public static final int FIELD_AF04 = 0xAF04;

	public static final int FIELD_AF05 = 0xAF05;

	public static final int FIELD_AF06 = 0xAF06;

	public static final int FIELD_AF07 = 0xAF07;

	public static final int FIELD_AF08 = 0xAF08;

	public static final int FIELD_AF09 = 0xAF09;

	public static final int FIELD_AF0A = 0xAF0A;

	public static final int FIELD_AF0B = 0xAF0B;

	public static final int FIELD_AF0C = 0xAF0C;

	public static final int FIELD_AF0D = 0xAF0D;

	public static final int FIELD_AF0E = 0xAF0E;

	public static final int FIELD_AF0F = 0xAF0F;

	public static final int FIELD_AF10 = 0xAF10;

	public static final int FIELD_AF11 = 0xAF11;

	public static final int FIELD_AF12 = 0xAF12;

	public static final int FIELD_AF13 = 0xAF13;

	public static final int FIELD_AF14 = 0xAF14;

	public static final int FIELD_AF15 = 0xAF15;

	public static final int FIELD_AF16 = 0xAF16;

	public static final int FIELD_AF17 = 0xAF17;

	public static final int FIELD_AF18 = 0xAF18;
	
	/**
	 * Declared after the AF ids although its value follows FIELD_08; declaration order plays no
	 * part in lookups.
	 */
	public static final int FIELD_09 = 0x09;

	/**
	 * 主账号
	 */
	public static final String EMV_TAG_PAN = "5A";

	/**
	 * 应用专用文件名
	 */
	public static final String EMV_TAG_ADF_NAME = "4F";

	/**
	 * 应用标签
	 */
	public static final String EMV_TAG_APPLICATION_LABEL = "50";

	/**
	 * 应用首选名称
	 */
	public static final String EMV_TAG_APPLICATION_PREFERRED_NAME = "9F12";

	/**
	 * 应用交易序列计数器
	 */
	public static final String EMV_TAG_ATC = "9F36";

	/**
	 * 失效日期
	 */
	public static final String EMV_TAG_EXPIRATION_DATE = "5F24";

	/**
	 * 主账号序列号
	 */
	public static final String EMV_TAG_PAN_SEQUENCE_NUMBER = "5F34";

	/**
	 * 应用密文
	 */
	public static final String EMV_TAG_APPLICATION_CRYPTOGRAM = "9F26";

	/**
	 * 交易状态信息
	 */
	public static final String EMV_TAG_TSI = "9B";

	/**
	 * 终端验证结果
	 */
	public static final String EMV_TAG_TVR = "95";

	public static final int FIELD_EF14 = 0xEF14;

	public static final int FIELD_EF15 = 0xEF15;

	public static final int FIELD_EF16 = 0xEF16;

	public static final int FIELD_0A = 0x0A;

	public static final int FIELD_0B = 0x0B;

	public static final int FIELD_BF2E = 0xBF2E;

	public static final int FIELD_BF2F = 0xBF2F;

	public static final int FIELD_BF30 = 0xBF30;

	public static final int FIELD_BF31 = 0xBF31;


	/**
	 * FIELD_0D through FIELD_17 are consecutive one-byte ids, 0x0D to 0x17, eleven in all.
	 */
	public static final int FIELD_0D = 0x0D;

	public static final int FIELD_0E = 0x0E;

	public static final int FIELD_0F = 0x0F;

	public static final int FIELD_10 = 0x10;

	public static final int FIELD_11 = 0x11;

	public static final int FIELD_12 = 0x12;

	public static final int FIELD_13 = 0x13;

	public static final int FIELD_14 = 0x14;

	public static final int FIELD_15 = 0x15;

	public static final int FIELD_16 = 0x16;

	public static final int FIELD_17 = 0x17;

	public static final int FIELD_EF17 = 0xEF17;
}
