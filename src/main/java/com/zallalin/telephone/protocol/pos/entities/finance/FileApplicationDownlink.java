/*
 * Builds a downlink file-request message. Callers set the file type and application data, then
 * encode() adds each value that is set to the inherited fields map before the base class
 * serializes the message.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.FileType;

import org.apache.commons.lang3.StringUtils;

/**
 * 文件申请下行
 * 
 * 
 */
public class FileApplicationDownlink extends DownlinkBaseDeviceProtocolInitiative {
	// 以简单的设置生效时间生成passive消息,tag4 = -1,不能改
	// 下行位图定义仅仅支持计数型位图最简编码，即fields直接映射字段编号

	// tag48945 文件类型
	private FileType fileType ;

	// tag48942 文件申请,文件申请时，标志请求的文件类型 , ascii
	private String appData ;

	
	public FileApplicationDownlink() {
		// Both field codes are fixed here, so every instance is encoded with secondary code 0x45
		// and primary code 0xff.
		this.setSecondaryField((byte) 0x45); // 第二域代码
		this.setPrimaryField((byte) 0xff); // tag4 =ff
	}

	/**
	 * 设置文件类型
	 * @param fileType
	 */
	public void setFileType(FileType fileType) {
		this.fileType = fileType;
	}

	/**
	 * 设置应用程序的数据
	 * @param appData
	 */
	public void setAppData(String appData) {
		this.appData = appData;
	}

	
	@Override
	public byte[] encode() throws ProtocolException {
		// A ProtocolException from building fields or from super.encode() is rethrown with the
		// SerializePosMessage code, keeping the original as its cause.
		try {
			// 如果未初始化字段，将不传递
			if (!StringUtils.isEmpty(this.appData)) {
				FieldImpl field48942 = new FieldImpl(this.appData);
				field48942.setCharset("ascii");
				// The key 0xbf2e is 48942 in decimal, matching the tag number; a null or empty
				// appData adds no field.
				fields.put(0xbf2e, field48942);
			}

			if (this.fileType != null) {
				FieldImpl field48945 = new FieldImpl(this.fileType.getValue());
				field48945.setCharset("ascii");
				// The key 0xbf31 is 48945 in decimal.
				fields.put(0xbf31, field48945);
			}

			return super.encode();
		} catch (ProtocolException ex) {
			throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, ex.getMessage(), ex);
		}
	}

	/**
	 * @return the fileType
	 */
	public FileType getFileType() {
		return fileType;
	}

	/**
	 * @return the appData
	 */
	public String getAppData() {
		return appData;
	}

	
}
