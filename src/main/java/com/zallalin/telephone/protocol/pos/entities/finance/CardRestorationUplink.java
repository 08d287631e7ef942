/*
 * Holds the device's reply to a restore-card-reading request. parse lets the base class split the
 * raw bytes into tagged fields, then copies the bytes under key 0xBF11 into data. The card state
 * is not read from the message and holds only what setCardState was given.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.IcCardStateType;

/**
 * 返回恢复读卡的结果
 */
public class CardRestorationUplink extends UplinkBaseDeviceProtocolInitiative {

    /**
     * 返回的数据
     */
    private byte[] data = null;
    private IcCardStateType cardState;

    public void setCardState(IcCardStateType cardState) {
        this.cardState = cardState;
    }

    /**
     * 解析协议数据
     *
     * @param source
     * @throws ProtocolException
     */
    @Override
    public void parse(byte[] source) throws ProtocolException {
        try {
            super.parse(source);

            Field field;
            // When key 0xBF11 is absent, data keeps its previous value, which is null for a fresh
            // object.
            if ((field = fields.get(0xBF11)) != null) {
                setData(field.getBytes());
            }
        } catch (ProtocolException e) {
            // Base parse failures are rethrown with the DeserializePosMessage code, keeping the
            // message and cause.
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 设置返回数据
     *
     * @param value
     */
    public void setData(byte[] value) {
        data = value;
    }

    /**
     * 获取返回数据
     *
     * @return
     */
    public byte[] getData() {
        return data;
    }

    public IcCardStateType getCardState() {
        return cardState;
    }
}
