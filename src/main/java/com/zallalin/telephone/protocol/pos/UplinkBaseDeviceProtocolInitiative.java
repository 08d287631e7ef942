/*
 * Base for messages received from the device. parse logs the raw bytes and replaces the fields map
 * with TlvSerializer's decoding. It then copies key 1 into commandNumber, key 0 into commandType
 * and key 2, read as ASCII, into text, and finally calls validate. Subclasses read further fields
 * by id through readTextField (GBK), readFieldText (ASCII), readBytes and readByte, which all need
 * parse to have run first because fields is null until then.
 */
package com.zallalin.telephone.protocol.pos;

import android.util.Log;

import com.zallalin.device.protocol.Field;
import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.device.protocol.TlvSerializer;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolException;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * POS终端上行协议消息
 * 
 */
public class UplinkBaseDeviceProtocolInitiative {

	/**
	 * 获取Response域的值(设备响应字段)
	 * 
	 * @return
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置REsonse域的值
	 * 
	 * @param text
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * 获取Secondary域的值(指令编号)
	 * 
	 * @return
	 */
	public byte getCommandNumber() {
		return commandNumber;
	}

	/**
	 * 设置Secondary域値
	 * 
	 * @param commandNumber
	 *            the commandNumber to set
	 */
	public void setCommandNumber(byte commandNumber) {
		this.commandNumber = commandNumber;
	}

	/**
	 * 获取Primary域(指令类型)
	 * 
	 * @return
	 */
	public byte getCommandType() {
		return commandType;
	}

	/**
	 * 设置Primary域的値
	 * 
	 * @param commandType
	 *            the commandType to set
	 */
	public void setCommandType(byte commandType) {
		this.commandType = commandType;
	}

	/**
	 * 检查响应码域
	 * 
	 * @param uplinkMessage
	 */
	protected void validate(UplinkBaseDeviceProtocolInitiative uplinkMessage) {
		if ("00".equals(uplinkMessage.getText())) {
		}

	}

	/**
	 * 记录对象Dump
	 */
	protected void logObject() {
		Log.i(getClass().getSimpleName(), MessageFormat.format(
				"Uplink object for [{0}]: {1}", getClass().getSimpleName(),
				this));
	}

	/**
	 * 文本ID域
	 * 
	 * @param fieldId
	 * @return
	 */
	protected String readTextField(int fieldId) {
		return readField(fieldId, STRING_ENCODER);

	}

	/**
	 * 字节类型的ID域
	 * 
	 * @param fieldId
	 * @return
	 */
	protected byte[] readBytes(int fieldId) {
		// A missing field yields an empty array rather than null, unlike readByte and readField.
		final FieldImpl field = (FieldImpl) fields.get(fieldId);
		if (field == null)
			return new byte[0];
		return field.getBytes();
	}

	/**
	 * 以ASCII读取域文本
	 * 
	 * @param fieldId
	 * @return
	 */
	protected String readFieldText(int fieldId) {
		// GBK and ASCII decode bytes below 0x80 alike, so readTextField and this method differ
		// only for higher bytes.
		return readField(fieldId, "ascii");
	}

	/**
	 * 字节类型的FieldId域
	 * 
	 * @param fieldId
	 * @return
	 */
	protected Byte readByte(int fieldId) {
		final FieldImpl field = (FieldImpl) fields.get(fieldId);
		if (field == null)
			return null;
		return field.getByte();
	}

	/**
	 * 读取域内容为文本
	 * 
	 * @param fieldId
	 * @param charSet
	 * @return
	 */
	private String readField(int fieldId, String charSet) {
		final FieldImpl field = (FieldImpl) fields.get(fieldId);
		if (field == null)
			return null;
		// The charset is set on the stored field itself and stays in effect for any later
		// getString on that field.
		field.setCharset(charSet);
		return field.getString();
	}

	/**
	 * 解析数据包中的域
	 * 
	 * @param data
	 * @throws ProtocolException
	 */
	public void parse(byte[] data) throws ProtocolException {

		// 1.记录原始数据
		Log.i(getClass().getSimpleName(), MessageFormat.format(
				"Uplink data for [{0}]："+"{1}", getClass()
						.getSimpleName(), Converter.bytesToHex(data)));

		// 2.TLV解析
		fields = TlvSerializer.parseFixedTlv(data);

		// 3.记录域内容
		Log.i(getClass().getSimpleName(), MessageFormat.format(
				"Uplink TLV data for [{0}]："+"{1}", getClass()
						.getSimpleName(), TlvSerializer.formatFields(fields)));

		// Looks up 0xBF10 (48912) and, when present, logs its string form at error level.
		if(fields.get(FieldIds.FIELD_BF10) !=null){
									Log.e(getClass().getSimpleName(),
											"UplinkBase  原数据包: "+fields.get(FieldIds.FIELD_BF10).getString());
								}
		// 提取域的内容
		// 1.设置命令码
		Field field = fields.get(1);
		// A field missing from a new packet leaves the value from an earlier parse on this object
		// in place.
		if (field != null) {
			setCommandNumber(field.getByte());
		}
		// 2.设置命令类型
		field = fields.get(0);
		if (field != null) {
			setCommandType(field.getByte());
		}
		// 3.设置响应文本域
		FieldImpl field2 = (FieldImpl) fields.get(2);
		// Sets field 2's charset to ASCII, and it stays so until a read call on that id changes
		// it.
		if (field2 != null) {
			field2.setCharset("ascii");
			setText(field2.getString());

		}
		// 4.校验消息
		validate(this);
	}

	@Override
	public String toString() {
		// Bytes print as signed values, so a command type of 0x90 appears as -112; logObject uses
		// this text.
		return "指令编号=" + commandNumber + ", 指令类型=" + commandType;
	}

	/**
	 * 字符串文字集
	 */
	private static final String STRING_ENCODER = "GBK";


	/**
	 * 上行响应码
	 */
	private String text;

	/**
	 * 指令编号
	 */
	private byte commandNumber;

	/**
	 * 指令类型
	 */
	private byte commandType;

	/**
	 * 含有的域的内容
	 */
	protected HashMap<Integer, Field> fields;

}
