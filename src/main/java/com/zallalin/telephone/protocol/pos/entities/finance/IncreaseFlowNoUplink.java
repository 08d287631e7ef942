/*
 * Reads the sequence number returned by the device: after the base parse, tag 0xaf06 is read as
 * ASCII text and converted to an int.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class IncreaseFlowNoUplink extends UplinkBaseDeviceProtocolInitiative {

	/**
	 * Stays -1 when the reply has no 0xaf06 tag.
	 */
	private int flowNo = -1;

	@Override
	public void parse(byte[] data) throws ProtocolException {
		try {
			super.parse(data);
			Field f = this.fields.get(0xaf06);
			if (f != null) {
				f.setCharset("ascii");
				// Integer.parseInt turns "0012" into 12, but non-numeric text throws
				// NumberFormatException, which the ProtocolException handler does not catch.
				this.setFlowNo(Integer.parseInt(f.getString()));
			}

		} catch (ProtocolException ex) {
			throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, ex.getMessage(), ex);
		}
	}

	/**
	 * @return the flowNo
	 */
	public int getFlowNo() {
		return flowNo;
	}

	/**
	 * @param flowNo the flowNo to set
	 */
	public void setFlowNo(int flowNo) {
		this.flowNo = flowNo;
	}
}
