/*
 * Builds a downlink that writes records to a file on the terminal. The caller sets a start record
 * number, a record count and the record bytes, and encode packs them into one field before calling
 * the base encoder. All three must be set: if either number is -1 or the data is null, the field
 * is omitted and the message carries no record payload.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 批量向文件中写数据
 */
public class SaveRecordDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * 开始记录号(用四个字节表示Int类型)
    */
    private int recordStart = -1;
    /**
     * 记录个数(存放整型Int类型)
     */
    private int recordCount = -1;
    /**
     * 记录内容(下位机保存的记录以数组形式保存）
    */
    private byte[] recordData = null;

    public SaveRecordDownlink() {
        super();
        this.setSecondaryField((byte)0x06);
        this.setPrimaryField((byte) -1);
    }

    public void setRecordStart(int recordStart) {
        this.recordStart = recordStart;
    }

    public void setRecordData(byte[] recordData) {
        this.recordData = recordData;
    }

    public void setRecordCount(int recordCount) {
        this.recordCount = recordCount;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if (recordStart != -1 && recordCount != -1 && recordData != null) {
                byte[] data1 = Converter.intToBytes(recordStart, 4, false);
                byte[] data2 = Converter.intToBytes(recordCount, 4, false);
                int size1 = data1.length;
                int size2 = data2.length;
                int size3 = recordData.length;
                // The layout is the 4-byte start, then the 4-byte count, then the record bytes
                // unchanged, so 20 bytes of data make a 28-byte field. The count is sent as given
                // and is not checked against the data length.
                byte[] recordData2 = new byte[size1 + size2 + size3];
                System.arraycopy(data1, 0, recordData2, 0, size1);
                System.arraycopy(data2, 0, recordData2, size1, size2);
                System.arraycopy(recordData, 0, recordData2, size1 + size2, size3);
                FieldImpl recordField = new FieldImpl(recordData2);
                this.fields.put(0xBF10, recordField);
            }
            return super.encode();
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public int getRecordStart() {
        return recordStart;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public byte[] getRecordData() {
        return recordData;
    }
}
