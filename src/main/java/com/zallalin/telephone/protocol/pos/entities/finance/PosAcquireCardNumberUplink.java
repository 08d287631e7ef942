/*
 * Parses an uplink message and keeps the ASCII text of field 48916 as the card number. The base
 * parse fills the field map before the lookup.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 刷卡通知的上行解析
 */
public class PosAcquireCardNumberUplink extends UplinkBaseDeviceProtocolInitiative {
    private String cardNumber = null;

    @Override
    public void parse(byte[] serialized) throws ProtocolException {
        try {
            super.parse(serialized);
            Field cardNumber = fields.get(48916);
            if (cardNumber!= null) {
                // The charset is set to ascii before getString, so the field's bytes are read as
                // ASCII text.
                cardNumber.setCharset("ascii");
                setCardNumber(cardNumber.getString());
            }
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    /**
     * Returns an empty string instead of null when no field 48916 was parsed, so callers can use
     * string methods without a null check.
     */
    public String getCardNumber() {
        if (cardNumber == null)
            return "";
        return cardNumber;
    }
}
