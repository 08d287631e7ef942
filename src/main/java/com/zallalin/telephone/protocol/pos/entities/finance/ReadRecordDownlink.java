/*
 * Builds a downlink request that reads a run of records. Callers set the start record number and
 * the record count, then encode packs both into one field and hands off to the base encoder. Both
 * values must be set before encode, because either one left at -1 drops the field entirely.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 批量从文件中读数据
 */
public class ReadRecordDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * 开始记录号(用四个字节表示Int类型）
     */
    private int recordStart = -1;
    /**
     * 记录个数(用四个字节表示Int类型）
     */
    private int recordCount = -1;
    public ReadRecordDownlink() {
        super();
        this.setSecondaryField((byte)0x07);
        this.setPrimaryField((byte) -1);
    }

    public void setRecordStart(int recordStart) {
        this.recordStart = recordStart;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if (recordStart != -1 && recordCount != -1) {
                byte[] data1 = Converter.intToBytes(recordStart, 4, false);
                byte[] data2 = Converter.intToBytes(recordCount, 4, false);
                int size1 = data1.length;
                int size2 = data2.length;
                // The field body is the 4-byte start followed directly by the 4-byte count, 8
                // bytes in total. For start 10 and count 3 it holds the intToBytes encoding of 10,
                // then that of 3.
                byte[] recordData = new byte[size1 + size2];
                System.arraycopy(data1, 0, recordData, 0, size1);
                System.arraycopy(data2, 0, recordData, size1, size2);
                FieldImpl recordField = new FieldImpl(recordData);
                this.fields.put(0xBF10, recordField);
            }
            return super.encode();
        } catch (ProtocolException e) {
            // Failures reported by the base encoder are rethrown with the SerializePosMessage
            // code, keeping the original message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public int getRecordStart() {
        return recordStart;
    }

    public int getRecordCount() {
        return recordCount;
    }
}
