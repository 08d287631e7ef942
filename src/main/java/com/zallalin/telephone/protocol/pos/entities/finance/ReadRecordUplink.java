/*
 * Decodes the reply to a record read. After the base class parses the raw bytes, the field keyed
 * 0xBF11 is kept as raw record bytes and exposed through getRecordData.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class ReadRecordUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * 返回记录内容
    */
    private byte[] recordData = null;

    @Override
    public void parse(byte[] rawBytes) throws ProtocolException {
        try {
            super.parse(rawBytes);
            Field field = this.fields.get(0xBF11);
            // No conversion is applied to the bytes, and when the reply lacks 0xBF11, recordData
            // stays null rather than becoming an empty array.
            if (field != null) this.setRecordData(field.getBytes());
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setRecordData(byte[] recordData) {
        this.recordData = recordData;
    }

    public byte[] getRecordData() {
        return recordData;
    }
}
