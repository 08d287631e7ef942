/*
 * Parses an uplink message and keeps the single status byte found in field 48917, read raw with no
 * charset. The base parse fills the field map before the lookup.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 打印机状态查询的上行协议
 */
public class InquiryPrinterStatusUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * This is a primitive byte, so a message without field 48917 leaves it at 0. Callers cannot
     * tell that case apart from a real status of 0.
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
