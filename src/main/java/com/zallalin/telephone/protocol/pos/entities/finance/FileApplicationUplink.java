/*
 * Reply to a file request; parse only runs the base decoder and rewraps any ProtocolException with
 * the deserialize error code, keeping the original message and cause.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 文件申请上行
 */
public class FileApplicationUplink extends UplinkBaseDeviceProtocolInitiative {
	
	public FileApplicationUplink() {
		super();
	}

	@Override
	public void parse(byte[] data) throws ProtocolException {
		try{
			super.parse(data);
		}catch(ProtocolException e){
			throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage() , e);
		}
	}
}
