/*
 * Builds a downlink with primary field 0xFF and secondary field 49 that can carry one card-type
 * code in field 61195. Callers set the card type before encode, and the superclass serializes the
 * message.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.CardOption;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 确认i卡的状态的下行数据
 */

public class JudgeCardIsLocationDownlink  extends DownlinkBaseDeviceProtocolInitiative {
    private  CardOption cardType = null;


    public JudgeCardIsLocationDownlink() {
        setSecondaryField((byte) 49);
        setPrimaryField((byte)0XFF);
    }

    public void setCardType(CardOption cardType) {
        this.cardType = cardType;
    }
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if(cardType!=null){
                // Here the card code is narrowed to one byte, unlike the int-with-ascii form used
                // for field 48925 in the other downlinks.
                FieldImpl field = new FieldImpl((byte) cardType.getCodeAsInt());
                fields.put(61195, field);
            }


            // With no card type set, only the base message is encoded.
            return super.encode();
        } catch (ProtocolException e){
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public CardOption getCardType() {
        return cardType;
    }
}
