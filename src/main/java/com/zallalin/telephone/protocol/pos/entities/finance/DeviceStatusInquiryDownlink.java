/*
 * Builds the device status request, which carries no fields of its own: the constructor sets
 * secondary field 0x22 and primary field 0xff, and encode defers to the base class.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 获取设备状态的下行
 */
public class DeviceStatusInquiryDownlink extends DownlinkBaseDeviceProtocolInitiative {

    /**
     * 默认构造方法
     */
    public DeviceStatusInquiryDownlink() {
        setSecondaryField((byte) 0x22);
        setPrimaryField((byte) 0xff);
    }

    /**
     * 协议编码
     *
     * @return
     * @throws ProtocolException
     */
    @Override
    public byte[] encode() throws ProtocolException {
        return super.encode();
    }
}
