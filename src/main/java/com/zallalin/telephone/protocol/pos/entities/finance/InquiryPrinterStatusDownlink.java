/*
 * Builds a downlink with primary field 0xFF and secondary field 21 that adds no fields of its own,
 * so encode defers entirely to the inherited encoder.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 打印机状态查询的下行协议
 */

public class InquiryPrinterStatusDownlink extends DownlinkBaseDeviceProtocolInitiative {
    public InquiryPrinterStatusDownlink(){
        setSecondaryField((byte) 21);
        setPrimaryField((byte)0XFF);
    }
    @Override
    public byte[] encode() throws ProtocolException {
        return super.encode();
    }
}
