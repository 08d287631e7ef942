/*
 * Builds the downlink message that asks the device to restore card reading, with secondary field
 * 0x34 and primary field 0xff set at construction. A caller may attach a CardOption through
 * setPayload before calling encode, which adds the option as a one-byte field and then hands
 * serialisation to the base class.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.CardOption;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 恢复读卡下行
 */
public class CardRestorationDownlink extends DownlinkBaseDeviceProtocolInitiative {

    /**
     * 业务参数
     */
    private CardOption payload = null;

    /**
     * 默认构造方法
     */
    public CardRestorationDownlink() {
        setSecondaryField((byte) 0x34);
        setPrimaryField((byte) 0xff);
    }

    /**
     * 设置业务参数
     *
     * @param value
     */
    public void setPayload(CardOption value) {
        payload = value;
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
            if (payload != null) {
                // The option's integer code is cast to a byte, so only its low eight bits reach
                // key 0xEF0B; with no payload this call adds no key.
                FieldImpl field = new FieldImpl((byte) payload.getCodeAsInt());
                fields.put(0xEF0B, field);
            }
            return super.encode();
        } catch (ProtocolException e) {
            // Failures from the base encoder are rethrown under SerializePosMessage, keeping the
            // original message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }


    /**
     * 获取业务参数
     *
     * @return
     */
    public CardOption getPayload() {
        return payload;
    }
}
