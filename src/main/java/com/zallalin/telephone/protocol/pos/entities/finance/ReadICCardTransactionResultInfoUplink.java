/*
 * Decodes an uplink message that carries two IC card transaction data blocks. parse lets the base
 * class decode the raw bytes, then copies the fields keyed 0xFF11 and 0xFF12 into firstInfo and
 * secondInfo as hex strings, which the getters return. A missing field leaves its value null.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class ReadICCardTransactionResultInfoUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * IC卡第一交易数据Data
    */
    private String firstInfo = null;
    /**
     * IC卡第二交易数据Data
    */
    private String secondInfo = null;

    @Override
    public void parse(byte[] rawBytes) throws ProtocolException {
        try {
            super.parse(rawBytes);
            Field field = this.fields.get(0xFF11);
            if (field != null) this.setFirstInfo(Converter.bytesToHexString(field.getBytes()));
            field = this.fields.get(0xFF12);
            if (field != null) this.setSecondInfo(Converter.bytesToHexString(field.getBytes()));
        } catch (ProtocolException e) {
            // Any ProtocolException from base decoding is rethrown under DeserializePosMessage
            // with the same message and the original as cause, so callers see one error code for
            // every parse failure here.
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setFirstInfo(String firstInfo) {
        this.firstInfo = firstInfo;
    }

    public void setSecondInfo(String secondInfo) {
        this.secondInfo = secondInfo;
    }

    public String getFirstInfo() {
        return firstInfo;
    }

    public String getSecondInfo() {
        return secondInfo;
    }
}
