/*
 * Builds a downlink with primary field 0xFF and secondary field 32 that carries an option byte,
 * text lines and a card-support code. The constructor defaults card support to AllCardSupport, so
 * field 48925 is sent unless a caller sets it to null. encode adds each set value to the inherited
 * field map under keys 4, 5 and 48925. The superclass then serializes the message.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.CardOption;
import com.zallalin.telephone.protocol.model.TextLine;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 刷卡通知的下行数据
 */

public class PosAcquireCardNumberDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * -1 marks the option as unset and keeps field 4 out of the message. Any other value is sent.
     */
    private int option = -1;
    private List<TextLine> items;
    private CardOption cardSupportType = null;


    public PosAcquireCardNumberDownlink() {
        setSecondaryField((byte) 32);
        setPrimaryField((byte)0XFF);
        cardSupportType = CardOption.AllCardSupport;
    }

    public void setOption(int option) {
        this.option = option;
    }

    public void setCardSupportType(CardOption cardSupportType) {
        this.cardSupportType = cardSupportType;
    }

    public void setItems(List<TextLine> items) {
        this.items = items;
    }
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if(option!=-1){
                // The cast keeps the low 8 bits, so an option of 260 is sent as 0x04.
                FieldImpl field = new FieldImpl((byte) option);
                fields.put(4, field);
            }

            if (items != null) {
                ByteArrayOutputStream itemStream = new ByteArrayOutputStream();
                // Line count as one byte, followed by each line that writeLine appends.
                itemStream.write(items.size());
                for (TextLine item : items) {
                    writeLine(item, itemStream);
                }

                itemStream.flush();
                itemStream.close();
                FieldImpl amtField = new FieldImpl(itemStream.toByteArray());
                fields.put(5, amtField);
            }

            if(cardSupportType!=null){
                // Sent as an int code with the ascii charset, the same form InputIMEICodeDownlink
                // uses for key 48925.
                FieldImpl state =  new FieldImpl(cardSupportType.getCodeAsInt());
                state.setCharset("ascii");
                fields.put(48925, state);
            }

            return super.encode();

        } catch (ProtocolException e) {
            // Wrapped with the SerializePosMessage code, keeping the message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        } catch (IOException f) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, f.getMessage(), f);
        }
    }

    public CardOption getCardSupportType() {
        return cardSupportType;
    }

    public int getOption() {
        return option;
    }

    public List<TextLine> getItems() {
        return items;
    }
}
