/*
 * Reply to the QR code display message; it relies entirely on the base uplink decoding.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 生成并显示二维码信息上行
 */
public class GenerateDisplayTwoDimensionCodeInfoUplink extends UplinkBaseDeviceProtocolInitiative {
	

	public GenerateDisplayTwoDimensionCodeInfoUplink() {
		super();
	}

}
