/*
 * Builds the delete-records request, with command fields 0x08 and 0xff, naming a range by start
 * position and count. encode packs both numbers into a single field under key 0xBF10, and does so
 * only when both have been set; -1 marks an unset value.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 删除记录的下行
 */
public class DeleteRecordDownlink extends DownlinkBaseDeviceProtocolInitiative {

    /**
     * 记录起始
     */
    private int recordStart = -1;

    /**
     * 记录数量
     */
    private int recordCount = -1;

    /**
     * 默认构造方法
     */
    public DeleteRecordDownlink() {
        setSecondaryField((byte) 0x08);
        setPrimaryField((byte) 0xff);
    }

    /**
     * 设置记录起始
     *
     * @param value
     */
    public void setRecordStart(int value) {
        recordStart = value;
    }

    /**
     * 设置记录数量
     *
     * @param value
     */
    public void setRecordCount(int value) {
        recordCount = value;
    }

    /**
     * 协议编码
     *
     * @return
     * @throws ProtocolException
     */
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            FieldImpl field;

            // If either value is still -1, the range field is left out entirely, so setting one
            // without the other sends no range.
            if (recordStart != -1 && recordCount != -1) {
                // Each number goes through Converter.intToBytes with a length of 4 and the false
                // flag as given; both use the same call, so they share one layout.
                byte[] tmpStart = Converter.intToBytes(recordStart, 4, false);
                byte[] tmpCount = Converter.intToBytes(recordCount, 4, false);

                // The buffer is sized from the two converted arrays: start's bytes come first and
                // count's bytes follow straight after them.
                byte[] buffer = new byte[tmpStart.length + tmpCount.length];
                System.arraycopy(tmpStart, 0, buffer, 0, tmpStart.length);
                System.arraycopy(tmpCount, 0, buffer, tmpStart.length, tmpCount.length);

                field = new FieldImpl(buffer);
                fields.put(0xBF10, field);
            }
            return super.encode();
        } catch (ProtocolException e) {
            // Base encoder failures are rethrown under SerializePosMessage with the original
            // message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }


    /**
     * 获取记录起始
     *
     * @return
     */
    public int getRecordStart() {
        return recordStart;
    }

    /**
     * 获取记录数量
     *
     * @return
     */
    public int getRecordCount() {
        return recordCount;
    }
}
