/*
 * Base for messages sent to the device. A subclass fills the shared fields map and sets the
 * command type and number through setPrimaryField and setSecondaryField, then calls encode. encode
 * stores those two under keys 0 and 1 and serializes the whole map as TLV via TlvSerializer.
 * writeLine appends one TextLine to a buffer as an attribute byte, a length byte and GB2312 text,
 * using the private mappers for style, alignment and position.
 */
package com.zallalin.telephone.protocol.pos;

import com.zallalin.device.protocol.Field;
import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.device.protocol.TlvSerializer;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.Alignment;
import com.zallalin.telephone.protocol.model.TextLine;
import com.zallalin.telephone.protocol.model.TextStyle;
import com.zallalin.telephone.protocol.model.VerticalAlignment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.security.SecureRandom;

/**
 * 下行协议消息基类
 * 
 */
public class DownlinkBaseDeviceProtocolInitiative {

	/**
	 * Results 0–5 fit in the attribute byte's low four bits; -1 matches no current constant.
	 */
	private static int styleCode(TextStyle style) {
		switch (style) {
		case NORMAL:
			return  0;
		case UNDER_LINED:
			return 1;
		case UPPER_LINED:
			return 2;
		case BOXED:
			return 3;
		case ECHO_INPUT:
			return 4;
		case ECHO_STAR:
			return 5;
			default :return -1;
			
		}
	}
	
	/**
	 * Gives LEFT 0, MIDDLE 1 and RIGHT 2; writeLine remaps these before shifting them into bits
	 * 6–7.
	 */
	private static int alignmentCode(Alignment alingment) {
		switch (alingment) {
		case LEFT:
			return 0;
		case MIDDLE:
			return 1;
		case RIGHT:
			return 2;
		default:
			return -1;
		}
	}
	
	
	private static int positionCode(VerticalAlignment position) {
		switch (position) {
		case TOP:
			return 0;
		case MIDDLE:
			return 1;
		case BOTTOM:
			return 2;
		default:
			return -1;
		}
	}

	public FieldImpl getPrimaryField() {
		return primaryField;
	}

	/**
	 * 设置指令类型域
	 * @param command
	 */
	public void setPrimaryField(byte command) {
		this.primaryField = new FieldImpl(command);
	}
	
	protected void logObject() {
		android.util.Log.i(getClass().getSimpleName(), MessageFormat.format("Downlink object for [{0}]: {1}", getClass().getSimpleName(), this));
	}

	public FieldImpl getSecondaryField() {
		return secondaryField;
	}

	public void setSecondaryField(byte secondaryField) {
		this.secondaryField = new FieldImpl(secondaryField);
	}


	/**
	 * 编码数据包
	 * @return 下行的数据包
	 * @throws ProtocolException
	 */
	public byte[] encode() throws ProtocolException {
		// Keys 0 and 1 are overwritten on every call. An IOException becomes a SerializePosMessage
		// ProtocolException through the (code, detail, cause) constructor, so its message is the
		// IOException's message.
		fields.put(0, getPrimaryField());
		fields.put(1, getSecondaryField());
		
		android.util.Log.i(getClass().getSimpleName(), MessageFormat.format("Downlink TLV data for [{0}]:{1}", getClass().getSimpleName(), TlvSerializer.formatFields(fields)));
		try {
			byte[] data = TlvSerializer.encodeTlv(fields);
			android.util.Log.i(getClass().getSimpleName(), MessageFormat.format("Downlink data for [{0}]: ({1} bytes) {2}", getClass().getSimpleName(), data.length, Converter.bytesToHex(data)));
			return data;
		} catch (IOException e) {
			throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
		}		
	}

	
	/**
	 * Worked example for RIGHT, BOTTOM, BOXED: alignment 2 is remapped to 1 and shifted to 64,
	 * position 2 is remapped to 1 and shifted to 16, and style is 3, so the attribute byte is 83
	 * (0x53).
	 */
	protected void writeLine(TextLine line, ByteArrayOutputStream outputStream) throws IOException {
		int style = styleCode(line.getStyle());
		int position = positionCode(line.getPosition());
		int alingment = alignmentCode(line.getAlignment());
		
		// 位置码重映射：0不变，1改为2，其余改为1
		if (position == 0) {
			position = 0;
		} else if (position == 1) {
			position = 2;
		} else {
			position = 1;
		}
		// Position ends in bits 4–5: TOP gives 0x00, BOTTOM 0x10 and MIDDLE 0x20.
		position <<= 4;		
		
		// 对齐码重映射：0不变，1改为2，其余改为1
		if (alingment == 0) {
			alingment = 0;
		} else if (alingment == 1) {
			alingment = 2;
		} else {
			alingment = 1;
		}
		
		// Alignment ends in bits 6–7: LEFT gives 0x00, RIGHT 0x40 and MIDDLE 0x80.
		alingment <<= 6;
		outputStream.write(alingment + position + style);
		// Leading and trailing whitespace is dropped before encoding; an unsupported charset
		// surfaces as the declared IOException.
		byte[] textBytes = line.getText().trim().getBytes("GB2312");
		// write(int) keeps only the low 8 bits, so the length byte equals the byte count only for
		// texts of up to 255 GB2312 bytes.
		outputStream.write(textBytes.length);
		outputStream.write(textBytes);
	}
	/**
	 * 生成8字节的随机串
	 * 
	 * @return
	 */
	protected byte[] generateNonce() {
		// Uses a new SecureRandom on each call and returns a fresh 8-byte array each time.
		byte[] data = new byte[8];
		final SecureRandom random = new SecureRandom();
		random.nextBytes(data);
		return data;
	}
	private FieldImpl primaryField;
	protected FieldImpl secondaryField;

	/**
	 * Shared by subclasses and encode; keys 0 and 1 belong to the primary and secondary fields and
	 * are replaced by encode.
	 */
	protected HashMap<Integer, Field> fields = new HashMap<Integer, Field>();
}
