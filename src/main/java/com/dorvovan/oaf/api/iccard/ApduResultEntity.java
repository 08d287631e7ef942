/*
 * Wraps a card reader's APDU reply: byte 0 is a type, bytes 1-2 are a length and the rest is the
 * APDU response, and the StatusEntity status marks replies that carry nothing.
 */
package com.dorvovan.oaf.api.iccard;

import com.dorvovan.common.ByteUtils;
import com.dorvovan.oaf.api.common.StatusEntity;

/**
 * IC卡发送指令成功返回结果类
 * 
 */
public class ApduResultEntity extends StatusEntity {
	/** 返回状态值 */
	private int type;
	/** apdu指令执行结果 */
	private byte[] responseData;

	/**
	 * An empty reply, or a lone type byte of 3, sets READY_STATUS; a 1- or 2-byte reply of another
	 * type keeps DEFAULT_STATUS with null responseData. The length is capped, so a declared 300 in
	 * a 10-byte reply copies 7 bytes.
	 */
	public ApduResultEntity(byte[] response) {
		super(DEFAULT_STATUS);
		// 处理返回数据
		if (response.length == 0) {
			setStatus(READY_STATUS);
			return;
		}
		this.type = response[0];
		if (this.type == 3 && response.length == 1) {
			setStatus(READY_STATUS);
		} else if (response.length >= 3) {
			int length = ByteUtils.twoBytesToLength(response[1], response[2]);
			responseData = new byte[Math.min(length, response.length - 3)];
			System.arraycopy(response, 3, responseData, 0, Math.min(length, response.length - 3));
		}
	}

	public int getType() {
		return type;
	}

	/**
	 * 获取apdu指令执行的结果
	 * 
	 * @return
	 */
	public byte[] getResponseData() {
		return responseData;
	}
	
	/**
	 * 设置apdu指令执行的结果
	 * @param responseData
	 */
	public void setResponseData(byte[] responseData) {
		this.responseData = responseData;
	}
}
