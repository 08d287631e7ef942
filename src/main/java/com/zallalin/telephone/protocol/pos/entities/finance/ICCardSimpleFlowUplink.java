/*
 * Decodes the device's answer to the simple IC card flow. The base class parses the message into
 * fields, and parse then copies five optional tags into this object: two as hex text, two as ASCII
 * text and one as raw bytes. A tag that is absent leaves its value untouched, which is null unless
 * it was set earlier. Any ProtocolException is rewrapped with the deserialize error code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * IC卡指定简单流程上行
 *
 */
public class ICCardSimpleFlowUplink extends UplinkBaseDeviceProtocolInitiative {

	//tag61191，加密的应用信息数据，支持文件记录 ,BCD(或binary)
	private String valueTag61191 ;

	//tag48900， 加密的银联应用帐号，(注)接触与非接都是这个域,仅用于银联卡交易过程上行
   	private String valueTag48900 ;

	//tag48916 银联DCC(保留)
	private String valueTag48916 = null ;

	//tag61203，磁道数据的长度+磁道数据，针对流程中涉及的每一个支付磁道，长度可为无。
	//针对于涉及到密码的应答，格式为：保留（2B）/4/pin/ksn
	private byte[] rawTag61203 = null ;

	//csn卡序列号
	//tag61197
	private String valueTag61197 ;

	@Override
	public void parse(byte[] data) throws ProtocolException {
		try {
			super.parse(data);
			// Key 0xef07 is the hex form of tag 61191; its bytes are turned into a hex string
			// rather than read as text.
			Field f61191 = this.fields.get(0xef07);
			if(f61191!=null){
				byte[] text = f61191.getBytes();
				this.setValueTag61191(Converter.bytesToHexString(text));
			}
			Field f48900 = this.fields.get(0xbf04);
			if(f48900!=null){
				byte[] text = f48900.getBytes();
				// Tag 48900 (0xbf04) is likewise stored as hex text rather than decoded.
				this.setValueTag48900(Converter.bytesToHexString(text));
			}
			Field f48916 = this.fields.get(0xbf14);
			if(f48916!=null){
				f48916.setCharset("ascii");
				this.setValueTag48916(f48916.getString());
			}
			Field f61203 = this.fields.get(0xef13);
			if(f61203!=null){
				byte[] text=f61203.getBytes();
				// Tag 61203 (0xef13) is stored as the raw byte array with no decoding, so callers
				// must split its content themselves.
				this.setRawTag61203(text);
			}
			Field f61197 = this.fields.get(0xef0d);
			if(f61197!=null){
				f61197.setCharset("ascii");
				// The card sequence number under 0xef0d (61197) is read as ASCII text.
				this.setValueTag61197(f61197.getString());
			}
		} catch (ProtocolException ex) {
			throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, ex.getMessage(), ex);
		}
	}
	/**
	 * @param valueTag48916 the valueTag48916 to set
	 */
	public void setValueTag48916(String valueTag48916) {
		this.valueTag48916 = valueTag48916;
	}
	/**
	 * @param rawTag61203 the rawTag61203 to set
	 */
	public void setRawTag61203(byte[] rawTag61203) {
		this.rawTag61203 = rawTag61203;
	}
	/**
	 * @param valueTag61191 the valueTag61191 to set
	 */
	public void setValueTag61191(String valueTag61191) {
		this.valueTag61191 = valueTag61191;
	}
	/**
	 * @param valueTag48900 the valueTag48900 to set
	 */
	public void setValueTag48900(String valueTag48900) {
		this.valueTag48900 = valueTag48900;
	}
	/**
	 * @param valueTag61197 the valueTag61197 to set
	 */
	public void setValueTag61197(String valueTag61197) {
		this.valueTag61197 = valueTag61197;
	}

    
	/**
	 * @return the rawTag61203
	 */
	public byte[] getRawTag61203() {
		return rawTag61203;
	}
	/**
	 * @return the valueTag48916
	 */
	public String getValueTag48916() {
		// Unlike the other getters, this one never returns null: an absent tag 48916 reads as an
		// empty string.
		if(valueTag48916 == null ) {
			return "" ; 
		}
		return valueTag48916; 
	}
	/**
	 * @return the valueTag61191
	 */
	public String getValueTag61191() {
		return valueTag61191;
	}
	/**
	 * @return the valueTag48900
	 */
	public String getValueTag48900() {
		return valueTag48900;
	}
	/**
	 * @return the valueTag61197
	 */
	public String getValueTag61197() {
		return valueTag61197;
	}
}
