/*
 * Device initialization request with no payload of its own: the constructor sets secondary field
 * 0x01 and primary field 0xff, and encode just defers to the base class.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 设备初始化下行
 */
public class EquipmentInitializationDownlink extends DownlinkBaseDeviceProtocolInitiative {
//  以简单的设置生效时间生成passive消息,tag4 = -1,不能改

	public EquipmentInitializationDownlink(){
		this.setSecondaryField((byte)0x01);     //第二域代码
		this.setPrimaryField((byte) 0xff);      //tag4 =ff
	}
	
	@Override
	public byte[] encode() throws ProtocolException {
		return super.encode();
	}
	
	
}
