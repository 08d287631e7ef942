/*
 * Parses an uplink message and turns the byte in field 48941 into an IcCardStateType through its
 * fromValue lookup. The base parse runs first to fill the field map.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.IcCardStateType;

/**
 * 确认i卡的状态的上行数据
 */
public class JudgeCardIsLocationUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * Null on a fresh object. A parse without field 48941 leaves it as it was.
     */
    private IcCardStateType cardState;

    public void setCardState(IcCardStateType cardState) {
        this.cardState = cardState;
    }

    @Override
    public void parse(byte[] serialized) throws ProtocolException {
        try {
            super.parse(serialized);
            Field field = fields.get(48941);
            if (field != null) {
                // Only the mapped state is kept. The raw byte itself is not stored anywhere on
                // this object.
                setCardState(IcCardStateType.fromValue(field.getByte()));
            }
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }
    public IcCardStateType getCardState() {
        return cardState;
    }
}
