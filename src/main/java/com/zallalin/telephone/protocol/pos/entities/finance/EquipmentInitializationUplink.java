package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 设备初始化上行
 * 
 * 
 */
public class EquipmentInitializationUplink extends UplinkBaseDeviceProtocolInitiative {
	// tag48901, 支持国密算法密钥版本号
	private String textTag48901;
	// tag48902, 支持国际算法密钥版本号
	private String textTag48902;
	// 同一密钥版本号有多个密钥索引时， 指定使用的密钥索引没有-1
	// tag48903
	private String textTag48903;
	// 指定刷卡入口的密钥版本号,检测到刷卡需要立即采集PIN时使用
	// tag48909
	private String textTag48909;
	// 指定刷脸入口的密钥版本号,检测到刷脸需要立即采集PIN时使用
	// tag48910
	private String textTag48910;
	// tag48915,主密钥组名称
	private String textGbkTag48915;
	// tag48924,扫码入口的密钥版本号,检测到扫码需要立即采集PIN时使用 , 8N定长
	private String textTag48924;
	// 下一笔交易的文档流水号 16位
	// tag61204
	private int intTag61204 = -1;
	// 不支持批清算时，表示下一笔交易的支付流水号, 3位
	// tag61205
	private int intTag61205 = -1;
	// 不支持批清算时，表示下一笔交易的退款流水号, 3位
	// tag61206
	private int intTag61206 = -1;
	// 交易流水号
	// tag11
	private String textTag11;
	// 标志位置
	// tag13
	private boolean flag13Bit0;
	/**
	 * Bits 1 to 7 of the first tag 13 byte follow the same layout as bit 0.
	 */
	private boolean flag13Bit1;
	private boolean flag13Bit2;
	private boolean flag13Bit3;
	private boolean flag13Bit4;
	private boolean flag13Bit5;
	private boolean flag13Bit6;
	private boolean flag13Bit7;
	/**
	 * Despite its name, flag14Bit0 is read from the second byte of tag 13, not from tag 14.
	 */
	private boolean flag14Bit0;
	// tag14, 标志位置
	private boolean flag14Bit1;
	private boolean flag14Bit2;
	private boolean flag14Bit3;
	private boolean flag14Bit4;
	// 商户号，ascii码形式
	// tag 15
	private String textTag15;
	// 终端号，ascii码形式
	// tag 16
	private String textTag16;
	// 终端SN码,7或者8位终端号
	// tag 17
	private String textTag17;
	// 终端内部SN码，不是外部打印在机身的唯一标示码，是中间码
	// tag 18
	private String textTag18;
	// tag19
	private String textTag19;
	// 公网IP地址
	// tag20
	private String textTag20;
	// ICCID的值 ICCID 即SIM 卡卡号唯一标识SIM 卡；
	// tag21
	private String tag21Value;
	// IMEI 值 IMEI  即设备识别码唯一标识一台设备；不足15 位0 补齐；
	// tag22
	private String tag22Value;
	// IMSI 值 IMSI 即国际移动用户识别码，对应GSM 系统；
	// tag23
	private String tag23Value;

	/**
	 * @return the flag13Bit0
	 */
	public boolean getFlag13Bit0() {
		return flag13Bit0;
	}

	/**
	 * @return the flag13Bit1
	 */
	public boolean getFlag13Bit1() {
		return flag13Bit1;
	}

	/**
	 * @return the flag13Bit2
	 */
	public boolean getFlag13Bit2() {
		return flag13Bit2;
	}

	/**
	 * @return the flag13Bit3
	 */
	public boolean getFlag13Bit3() {
		return flag13Bit3;
	}

	/**
	 * @return the flag13Bit4
	 */
	public boolean getFlag13Bit4() {
		return flag13Bit4;
	}

	/**
	 * @return the flag13Bit5
	 */
	public boolean getFlag13Bit5() {
		return flag13Bit5;
	}

	/**
	 * @return the flag13Bit6
	 */
	public boolean getFlag13Bit6() {
		return flag13Bit6;
	}

	/**
	 * @return the flag13Bit7
	 */
	public boolean getFlag13Bit7() {
		return flag13Bit7;
	}

	/**
	 * @return the flag14Bit0
	 */
	public boolean getFlag14Bit0() {
		return flag14Bit0;
	}

	/**
	 * @return the flag14Bit1
	 */
	public boolean getFlag14Bit1() {
		return flag14Bit1;
	}

	/**
	 * @return the flag14Bit2
	 */
	public boolean getFlag14Bit2() {
		return flag14Bit2;
	}

	/**
	 * @return the flag14Bit3
	 */
	public boolean getFlag14Bit3() {
		return flag14Bit3;
	}

	/**
	 * @return the flag14Bit4
	 */
	public boolean getFlag14Bit4() {
		return flag14Bit4;
	}

	/**
	 * @return the tag21Value
	 */
	public String getTag21Value() {
		return tag21Value;
	}

	/**
	 * @return the tag22Value
	 */
	public String getTag22Value() {
		return tag22Value;
	}

	/**
	 * @return the tag23Value
	 */
	public String getTag23Value() {
		return tag23Value;
	}

	/**
	 * @return the textTag11
	 */
	public String getTextTag11() {
		return textTag11;
	}

	/**
	 * @return the tag61204Value
	 */
	public int getIntTag61204() {
		return intTag61204;
	}

	/**
	 * @return the tag61205Value
	 */
	public int getIntTag61205() {
		return intTag61205;
	}

	/**
	 * @return the tag61206Value
	 */
	public int getIntTag61206() {
		return intTag61206;
	}

	/**
	 * @return the tag48901Value
	 */
	public String getTextTag48901() {
		return textTag48901;
	}

	/**
	 * @return the tag48902Value
	 */
	public String getTextTag48902() {
		return textTag48902;
	}

	/**
	 * @return the tag48903Value
	 */
	public String getTextTag48903() {
		return textTag48903;
	}

	/**
	 * @return the tag48909Value
	 */
	public String getTextTag48909() {
		return textTag48909;
	}

	/**
	 * @return the tag48910Value
	 */
	public String getTextTag48910() {
		return textTag48910;
	}

	/**
	 * @return the tag15Value
	 */
	public String getTextTag15() {
		return textTag15;
	}

	/**
	 * @return the tag16Value
	 */
	public String getTextTag16() {
		return textTag16;
	}

	/**
	 * @return the tag17Value
	 */
	public String getTextTag17() {
		return textTag17;
	}

	/**
	 * @return the tag18Value
	 */
	public String getTextTag18() {
		return textTag18;
	}

	/**
	 * @return the tag19Value
	 */
	public String getTextTag19() {
		return textTag19;
	}

	/**
	 * @return the tag20Value
	 */
	public String getTextTag20() {
		return textTag20;
	}

	/**
	 * @return the tag48915Value
	 */
	public String getTextGbkTag48915() {
		return textGbkTag48915;
	}

	/**
	 * @return the tag48924Value
	 */
	public String getTextTag48924() {
		return textTag48924;
	}

	/**
	 * 将byte型数据转换成字符串表示
	 * @param data
	 * @return
	 */
	public static String toBitString(byte data) {
		// Renders a byte as eight '0'/'1' characters, with the highest bit first. For example,
		// 0xA5 gives "10100101". A negative byte still works, because each shifted value is masked
		// to one bit.
		return "" + ((data >> 7) & (byte) 1) + ((data >> 6) & (byte) 1) + ((data >> 5) & (byte) 1) + ((data >> 4) & (byte) 1) + ((data >> 3) & (byte) 1) + ((data >> 2) & (byte) 1)
				+ ((data >> 1) & (byte) 1) + ((data >> 0) & (byte) 1);
	}

	/**
	 * In the string from toBitString, index 7 is bit 0 and index 0 is bit 7. The string must be
	 * exactly eight characters long.
	 */
	private void parseFlags13(String bitOfStr) {
		String flag13Str0 = bitOfStr.substring(7, 8);// 低第0位
		String flag13Str1 = bitOfStr.substring(6, 7);
		String flag13Str2 = bitOfStr.substring(5, 6);
		String flag13Str3 = bitOfStr.substring(4, 5);
		String flag13Str4 = bitOfStr.substring(3, 4); // BIT4
		String flag13Str5 = bitOfStr.substring(2, 3); // bit5
		String flag13Str6 = bitOfStr.substring(1, 2); // bit6
		String flag13Str7 = bitOfStr.substring(0, 1); // bit7
		this.setFlag13Bit0(this.parseBit(flag13Str0));
		this.setFlag13Bit1(this.parseBit(flag13Str1));
		this.setFlag13Bit2(this.parseBit(flag13Str2));
		this.setFlag13Bit3(this.parseBit(flag13Str3));
		this.setFlag13Bit4(this.parseBit(flag13Str4));
		this.setFlag13Bit5(this.parseBit(flag13Str5));
		this.setFlag13Bit6(this.parseBit(flag13Str6));
		this.setFlag13Bit7(this.parseBit(flag13Str7));
	}

	/**
	 * Only the lowest bit of the byte is used.
	 */
	private void parseFlag14Bit0(String bitOfStr) {
		String flag14Str0 = bitOfStr.substring(7, 8);
		this.setFlag14Bit0(this.parseBit(flag14Str0));
	}

	/**
	 * The four lowest bits map to flag14Bit1..4, with bit 0 going to flag14Bit1. The upper four
	 * bits are ignored.
	 */
	private void parseFlags14Bits1To4(String bitOfStr) {
		String flag14Str1 = bitOfStr.substring(7, 8);
		String flag14Str2 = bitOfStr.substring(6, 7);
		String flag14Str3 = bitOfStr.substring(5, 6);
		String flag14Str4 = bitOfStr.substring(4, 5);

		this.setFlag14Bit1(this.parseBit(flag14Str1));
		this.setFlag14Bit2(this.parseBit(flag14Str2));
		this.setFlag14Bit3(this.parseBit(flag14Str3));
		this.setFlag14Bit4(this.parseBit(flag14Str4));
	}

	/**
	 * Any character other than "1" counts as false.
	 */
	private boolean parseBit(String str) {
		return str.equals("1");
	}

	/**
	 * @param flag13Bit0
	 *                 the flag13Bit0 to set
	 */
	public void setFlag13Bit0(boolean flag13Bit0) {
		this.flag13Bit0 = flag13Bit0;
	}

	/**
	 * Each field is optional. A missing tag leaves its member at the default, which is null, false
	 * or -1.
	 */
	@Override
	public void parse(byte[] data) throws ProtocolException {
		try {
			super.parse(data);

			// Extended tags are looked up by their hex keys: 48901 = 0xbf05, and the other 489xx
			// tags follow the same offset from 0xbf00.
			Field f48901 = this.fields.get(0xbf05);
			if (f48901 != null) {
				f48901.setCharset("ascii");
				this.setTextTag48901(f48901.getString());
			}

			Field f48902 = this.fields.get(0xbf06);
			if (f48902 != null) {
				f48902.setCharset("ascii");
				this.setTextTag48902(f48902.getString());
			}

			Field f48903 = this.fields.get(0xbf07);
			if (f48903 != null) {
				f48903.setCharset("ascii");
				this.setTextTag48903(f48903.getString());
			}

			Field f48909 = this.fields.get(0xbf0d);
			if (f48909 != null) {
				f48909.setCharset("ascii");
				this.setTextTag48909(f48909.getString());
			}

			Field f48910 = this.fields.get(0xbf0e);
			if (f48910 != null) {
				f48910.setCharset("ascii");
				this.setTextTag48910(f48910.getString());
			}

			Field f48915 = this.fields.get(0xbf13);
			if (f48915 != null) {
				// The key group name is decoded as GBK, so it can carry Chinese text. The other
				// text fields are read as ASCII.
				f48915.setCharset("gbk");
				this.setTextGbkTag48915(f48915.getString());
			}

			Field f48924 = this.fields.get(0xbf1c);
			if (f48924 != null) {
				f48924.setCharset("ascii");
				this.setTextTag48924(f48924.getString());
			}

			// Tag 61204 = 0xef14. Only the first two bytes are read, and a value shorter than two
			// bytes throws ArrayIndexOutOfBoundsException, which is not rewrapped.
			Field f61204 = this.fields.get(0xef14);
			if (f61204 != null) {
				byte[] tem = f61204.getBytes();
				this.setIntTag61204(Converter.toUnsignedShort(tem[0], tem[1]));
			}

			Field f61205 = this.fields.get(0xef15);
			if (f61205 != null) {
				byte[] tem = f61205.getBytes();
				this.setIntTag61205(Converter.toUnsignedShort(tem[0], tem[1]));
			}

			Field f61206 = this.fields.get(0xef16);
			if (f61206 != null) {
				byte[] tem = f61206.getBytes();
				this.setIntTag61206(Converter.toUnsignedShort(tem[0], tem[1]));
			}

			Field f11 = this.fields.get(11);
			if (f11 != null) {
				f11.setCharset("ascii");
				this.setTextTag11(f11.getString());
			}

			// 第一字节为tag13标志位，第二字节最低位为flag14Bit0
			Field f13 = this.fields.get(13);
			// Tag 13 needs at least two bytes. The first holds flag13 bits 0..7 and the lowest bit
			// of the second holds flag14Bit0.
			if (f13 != null) {
				byte[] flag13 = f13.getBytes();
				String bitOfStr = toBitString(flag13[0]);
				this.parseFlags13(bitOfStr);
				bitOfStr = toBitString(flag13[1]);
				this.parseFlag14Bit0(bitOfStr);
			}
			// Only the first byte of tag 14 is used.
			Field f14 = this.fields.get(14);
			if (f14 != null) {
				byte[] flag14 = f14.getBytes();
				String bitOfStr = toBitString(flag14[0]);
				this.parseFlags14Bits1To4(bitOfStr);
			}

			Field f15 = this.fields.get(15);
			if (f15 != null) {
				f15.setCharset("ascii");
				this.setTextTag15(f15.getString());
			}

			Field f16 = this.fields.get(16);
			if (f16 != null) {
				f16.setCharset("ascii");
				this.setTextTag16(f16.getString());
			}

			Field f17 = this.fields.get(17);
			if (f17 != null) {
				f17.setCharset("ascii");
				this.setTextTag17(f17.getString());
			}

			Field f18 = this.fields.get(18);
			if (f18 != null) {
				f18.setCharset("ascii");
				this.setTextTag18(f18.getString());
			}

			Field f19 = this.fields.get(19);
			if (f19 != null) {
				f19.setCharset("ascii");
				this.setTextTag19(f19.getString());
			}

			Field f20 = this.fields.get(20);
			if (f20 != null) {
				f20.setCharset("ascii");
				this.setTextTag20(f20.getString());
			}

			Field f21 = this.fields.get(21);
			if (f21 != null) {
				f21.setCharset("ascii");
				this.setTag21Value(f21.getString());
			}

			Field f22 = this.fields.get(22);
			if (f22 != null) {
				f22.setCharset("ascii");
				this.setTag22Value(f22.getString());
			}

			Field f23 = this.fields.get(23);
			if (f23 != null) {
				f23.setCharset("ascii");
				this.setTag23Value(f23.getString());
			}

		} catch (ProtocolException ex) {
			// Runtime exceptions such as index or charset errors pass through unwrapped; only a
			// ProtocolException is mapped to a deserialization error.
			throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, ex.getMessage(), ex);
		}
	}

	/**
	 * @param textTag11
	 *                 the textTag11 to set
	 */
	public void setTextTag11(String textTag11) {
		this.textTag11 = textTag11;
	}

	/**
	 * @param flag13Bit1
	 *                 the flag13Bit1 to set
	 */
	public void setFlag13Bit1(boolean flag13Bit1) {
		this.flag13Bit1 = flag13Bit1;
	}

	/**
	 * @param textTag48901
	 *                 the textTag48901 to set
	 */
	public void setTextTag48901(String textTag48901) {
		this.textTag48901 = textTag48901;
	}

	/**
	 * @param flag13Bit2
	 *                 the flag13Bit2 to set
	 */
	public void setFlag13Bit2(boolean flag13Bit2) {
		this.flag13Bit2 = flag13Bit2;
	}

	/**
	 * @param textTag48924
	 *                 the textTag48924 to set
	 */
	public void setTextTag48924(String textTag48924) {
		this.textTag48924 = textTag48924;
	}

	/**
	 * @param flag13Bit3
	 *                 the flag13Bit3 to set
	 */
	public void setFlag13Bit3(boolean flag13Bit3) {
		this.flag13Bit3 = flag13Bit3;
	}

	/**
	 * @param textTag48902
	 *                 the textTag48902 to set
	 */
	public void setTextTag48902(String textTag48902) {
		this.textTag48902 = textTag48902;
	}

	/**
	 * @param intTag61204
	 *                 the intTag61204 to set
	 */
	public void setIntTag61204(int intTag61204) {
		this.intTag61204 = intTag61204;
	}

	/**
	 * @param textTag48903
	 *                 the textTag48903 to set
	 */
	public void setTextTag48903(String textTag48903) {
		this.textTag48903 = textTag48903;
	}

	/**
	 * @param flag13Bit4
	 *                 the flag13Bit4 to set
	 */
	public void setFlag13Bit4(boolean flag13Bit4) {
		this.flag13Bit4 = flag13Bit4;
	}

	/**
	 * @param intTag61205
	 *                 the intTag61205 to set
	 */
	public void setIntTag61205(int intTag61205) {
		this.intTag61205 = intTag61205;
	}

	/**
	 * @param textGbkTag48915
	 *                 the textGbkTag48915 to set
	 */
	public void setTextGbkTag48915(String textGbkTag48915) {
		this.textGbkTag48915 = textGbkTag48915;
	}

	/**
	 * @param flag13Bit5
	 *                 the flag13Bit5 to set
	 */
	public void setFlag13Bit5(boolean flag13Bit5) {
		this.flag13Bit5 = flag13Bit5;
	}

	/**
	 * @param intTag61206
	 *                 the intTag61206 to set
	 */
	public void setIntTag61206(int intTag61206) {
		this.intTag61206 = intTag61206;
	}

	/**
	 * @param flag13Bit6
	 *                 the flag13Bit6 to set
	 */
	public void setFlag13Bit6(boolean flag13Bit6) {
		this.flag13Bit6 = flag13Bit6;
	}

	/**
	 * @param textTag48909
	 *                 the textTag48909 to set
	 */
	public void setTextTag48909(String textTag48909) {
		this.textTag48909 = textTag48909;
	}

	/**
	 * @param flag13Bit7
	 *                 the flag13Bit7 to set
	 */
	public void setFlag13Bit7(boolean flag13Bit7) {
		this.flag13Bit7 = flag13Bit7;
	}

	/**
	 * @param textTag48910
	 *                 the textTag48910 to set
	 */
	public void setTextTag48910(String textTag48910) {
		this.textTag48910 = textTag48910;
	}

	/**
	 * @param flag14Bit0
	 *                 the flag14Bit0 to set
	 */
	public void setFlag14Bit0(boolean flag14Bit0) {
		this.flag14Bit0 = flag14Bit0;
	}

	/**
	 * @param textTag19
	 *                 the textTag19 to set
	 */
	public void setTextTag19(String textTag19) {
		this.textTag19 = textTag19;
	}

	/**
	 * @param flag14Bit1
	 *                 the flag14Bit1 to set
	 */
	public void setFlag14Bit1(boolean flag14Bit1) {
		this.flag14Bit1 = flag14Bit1;
	}

	/**
	 * @param textTag20
	 *                 the textTag20 to set
	 */
	public void setTextTag20(String textTag20) {
		this.textTag20 = textTag20;
	}

	/**
	 * @param flag14Bit2
	 *                 the flag14Bit2 to set
	 */
	public void setFlag14Bit2(boolean flag14Bit2) {
		this.flag14Bit2 = flag14Bit2;
	}

	/**
	 * @param textTag15
	 *                 the textTag15 to set
	 */
	public void setTextTag15(String textTag15) {
		this.textTag15 = textTag15;
	}

	/**
	 * @param flag14Bit3
	 *                 the flag14Bit3 to set
	 */
	public void setFlag14Bit3(boolean flag14Bit3) {
		this.flag14Bit3 = flag14Bit3;
	}

	/**
	 * @param textTag16
	 *                 the textTag16 to set
	 */
	public void setTextTag16(String textTag16) {
		this.textTag16 = textTag16;
	}

	/**
	 * @param flag14Bit4
	 *                 the flag14Bit4 to set
	 */
	public void setFlag14Bit4(boolean flag14Bit4) {
		this.flag14Bit4 = flag14Bit4;
	}

	/**
	 * @param textTag17
	 *                 the textTag17 to set
	 */
	public void setTextTag17(String textTag17) {
		this.textTag17 = textTag17;
	}

	/**
	 * @param textTag18
	 *                 the textTag18 to set
	 */
	public void setTextTag18(String textTag18) {
		this.textTag18 = textTag18;
	}

	/**
	 * @param tag21Value
	 *                 the tag21Value to set
	 */
	public void setTag21Value(String tag21Value) {
		this.tag21Value = tag21Value;
	}

	/**
	 * @param tag22Value
	 *                 the tag22Value to set
	 */
	public void setTag22Value(String tag22Value) {
		this.tag22Value = tag22Value;
	}

	/**
	 * @param tag23Value
	 *                 the tag23Value to set
	 */
	public void setTag23Value(String tag23Value) {
		this.tag23Value = tag23Value;
	}
}
