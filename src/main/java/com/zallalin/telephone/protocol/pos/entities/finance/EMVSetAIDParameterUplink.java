/*
 * Reply to the AID parameter message; all decoding is inherited from the base uplink class.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 
 * EMV设置AID参数上行
 * 
 */
public class EMVSetAIDParameterUplink extends UplinkBaseDeviceProtocolInitiative {

	public EMVSetAIDParameterUplink() {
		super();
	}

}
