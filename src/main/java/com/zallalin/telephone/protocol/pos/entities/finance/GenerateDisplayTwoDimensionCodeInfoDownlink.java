/*
 * Builds the message that asks the device to show a QR code. The constructor fixes secondary field
 * 0x30 and primary field 0xff. encode turns each value that has been set into a field, with -1 or
 * null meaning unset. Fields are placed in this order: type, display text, code data, image; the
 * base class then serializes them.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 用于显示二维码
 */
public class GenerateDisplayTwoDimensionCodeInfoDownlink extends DownlinkBaseDeviceProtocolInitiative {
	// 以简单的设置生效时间生成passive消息,tag4 = -1,不能改

	// tag4, 二维码显示的类型 1：显示图片二维码；2：由终端生成并显示；
	private int codeType = -1;

	// tag5 , 显示信息
	private String displayText;

	// tag48912, 二维码数据
	private String codeData = null;

	// tag48921,二维码图像
	private byte[] imageData = null;

	public GenerateDisplayTwoDimensionCodeInfoDownlink() {
		this.setSecondaryField((byte) 0x30); // 第二域代码
		this.setPrimaryField((byte) 0xff); // tag4 =ff
	}

	/**
	 * 设置二维码的code的类型
	 * 
	 * @param codeType
	 */
	public void setCodeType(int codeType) {
		this.codeType = codeType;
	}

	/**
	 * 设置二维码数据
	 * 
	 * @param codeData
	 */
	public void setCodeData(String codeData) {
		this.codeData = codeData;
	}

	/**
	 * 设置二维码图像数据
	 * 
	 * @param imageData
	 */
	public void setImageData(byte[] imageData) {
		this.imageData = imageData;
	}

	/**
	 * 设置显示信息
	 */
	public void setDisplayText(String displayText) {
		this.displayText = displayText;
	}

	@Override
	public byte[] encode() throws ProtocolException {
		try {
			// 如果未初始化字段，将不传递

			if (this.codeType != -1) {
				// The type is cast to one byte, so 1 or 2 go out as 0x01 or 0x02; -1 itself can
				// never be sent because it marks the type as unset.
				FieldImpl field4 = new FieldImpl((byte) this.codeType);
				this.fields.put(0x04, field4);

			}

			// 设置尾部提示信息
			if (this.displayText != null) {
				ShowMessagesDownlink showMessage = new ShowMessagesDownlink();
				showMessage.setMessage(this.displayText);
				showMessage.encode();

				// The display text becomes field 0x05 as a string, with no charset set on the
				// field here.
				FieldImpl field5 = new FieldImpl(this.displayText);
				this.fields.put(0x05, field5);
			}
			
			
			if (this.codeData != null) {
				// Code data is held as hex text and passed through Converter.hexStringToBytes
				// before going under 0xbf10 (48912).
				FieldImpl field48912 = new FieldImpl(Converter.hexStringToBytes(this.codeData));
				this.fields.put(0xbf10, field48912);
			}

			if (this.imageData != null) {
				// Image bytes go under 0xbf19 (48921); code data and image are independent, and
				// both are sent when both are set.
				FieldImpl field48921 = new FieldImpl(this.imageData);
				this.fields.put(0xbf19, field48921);
			}

			return super.encode();
		} catch (ProtocolException ex) {
			throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, ex.getMessage(), ex);
		}
	}

	/**
	 * @return the codeData
	 */
	public String getCodeData() {
		return codeData;
	}

	/**
	 * @return the imageData
	 */
	public byte[] getImageData() {
		return imageData;
	}

	/**
	 * @return the codeType
	 */
	public int getCodeType() {
		return codeType;
	}

	/**
	 * @return the displayText
	 */
	public String getDisplayText() {
		return displayText;
	}
}
