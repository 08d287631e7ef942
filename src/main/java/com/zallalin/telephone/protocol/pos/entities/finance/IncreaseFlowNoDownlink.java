/*
 * Asks the device to advance its transaction sequence number. The constructor sets secondary field
 * 0x09 and primary field 0xff. encode enters tag 0xaf06 with a null value instead of a field
 * object; the reply uses the same tag to return the number.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

public class IncreaseFlowNoDownlink extends DownlinkBaseDeviceProtocolInitiative {

	/**
	 * 自增流水号
	 */
	public IncreaseFlowNoDownlink() {
		super();
		this.setSecondaryField((byte) 0x09); // 第二域代码
		this.setPrimaryField((byte) 0xff); // tag4 =ff
	}

	@Override
	public byte[] encode() throws ProtocolException {
		try {
			//无需填充数据
			this.fields.put(0xaf06, null);
			return super.encode();
		} catch (ProtocolException ex) {
			throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, ex.getMessage(), ex);
		}
	}


}
