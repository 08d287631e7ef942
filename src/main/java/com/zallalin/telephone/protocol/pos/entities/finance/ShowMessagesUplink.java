/*
 * Decodes the terminal's reply to a display request. It takes one byte from field 0xBF21 as a
 * keypad position, and the getter maps that byte to a KeypadPositionValues entry.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.KeypadPositionValues;

public class ShowMessagesUplink extends UplinkBaseDeviceProtocolInitiative {
    /**
     * 按键位置
    */
    private byte keypadPosition;

    @Override
    public void parse(byte[] rawBytes) throws ProtocolException {
        try {
            super.parse(rawBytes);
            Field field = this.fields.get(0xBF21);
            if (field != null) this.setKeypadPosition(field.getByte());
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setKeypadPosition(byte keypadPosition) {
        this.keypadPosition = keypadPosition;
    }

    /**
     * The raw byte is converted on each call. When parse found no 0xBF21 field, the byte keeps its
     * default of 0, and that value is what fromValue receives.
     */
    public KeypadPositionValues getKeypadPosition() {
        return KeypadPositionValues.fromValue(keypadPosition);
    }
}
