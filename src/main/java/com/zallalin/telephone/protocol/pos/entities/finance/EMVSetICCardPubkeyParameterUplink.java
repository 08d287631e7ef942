/*
 * Reply to the public key message; all decoding is inherited from the base uplink class.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * EMV设置公钥上行
 * 
 */
public class EMVSetICCardPubkeyParameterUplink extends UplinkBaseDeviceProtocolInitiative {

	public EMVSetICCardPubkeyParameterUplink() {
		super();
	}

}
