/*
 * Parses the uplink reply to a print message and keeps the raw byte from field 48917. This is the
 * same key that InquiryPrinterStatusUplink reads its status from.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 打印数据的上行协议
 */
public class PrintDataUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * Stays 0 when field 48917 is missing, because a primitive byte has no unset state.
     */
    private byte printerStatus;

    @Override
    public void parse(byte[] serialized) throws ProtocolException {
        try {
            super.parse(serialized);
            Field oriAmt = fields.get(48917);
            if (oriAmt != null) {
                setPrinterStatus(oriAmt.getByte());
            }
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setPrinterStatus(byte printerStatus) {
        this.printerStatus = printerStatus;
    }

    public byte getPrinterStatus() {
        return printerStatus;
    }
}
