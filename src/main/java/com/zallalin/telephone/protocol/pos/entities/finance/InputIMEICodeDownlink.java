/*
 * Builds a downlink with primary field 0xFF and secondary field 23 that can carry text lines, a
 * card-support code, a slot and a mode. Callers call the setters first and encode last. encode
 * adds each value that is set to the inherited field map: lines under 5, card support under 48925,
 * slot under 48926 and mode under 48927. The superclass then serializes the message.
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
 * 请求输入虚拟密码的下行数据
 */


public class InputIMEICodeDownlink extends DownlinkBaseDeviceProtocolInitiative {
    private List<TextLine> items;
    /**
     * Null means field 48925 is left out of the message.
     */
    private CardOption cardSupportType = null;
    private int mode = -1;
    private int slot = -1;

    /**
     * Downlink with secondary code 23 and primary code 0xFF. The mode and slot fields start at -1,
     * so neither is sent unless set.
     */
    public InputIMEICodeDownlink() {
        setSecondaryField((byte) 23);
        setPrimaryField((byte) 0XFF);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setCardSupportType(CardOption cardSupportType) {
        this.cardSupportType = cardSupportType;
    }

    public void setItems(List<TextLine> items) {
        this.items = items;
    }

    public void setSlot(int slot) {
        this.slot = slot;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if (items != null) {
                ByteArrayOutputStream itemStream = new ByteArrayOutputStream();
                // The count is written as a single byte, so only the low 8 bits of the list size
                // are kept.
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
                // The card-support code is passed as an int with the ascii charset. It is not
                // narrowed to a byte the way slot and mode are.
                FieldImpl state =  new FieldImpl(cardSupportType.getCodeAsInt());
                state.setCharset("ascii");
                fields.put(48925, state);
            }

            // Only -1 marks the slot as unset, so any other value is sent, even 255. The cast
            // keeps the low byte, so 255 goes out as 0xFF and 300 goes out as 0x2C.
            if(slot!=-1){
                FieldImpl state =  new FieldImpl((byte) slot);
                fields.put(48926, state);
            }

            // Same rule as slot: only the value -1 keeps field 48927 out of the message.
            if(mode!=-1){
                FieldImpl state =  new FieldImpl((byte) mode);
                fields.put(48927, state);
            }

            return super.encode();

        } catch (ProtocolException e) {
            // Wrapped with the SerializePosMessage code, keeping the message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        } catch (IOException f) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, f.getMessage(), f);
        }
    }

    public List<TextLine> getItems() {
        return items;
    }

    public CardOption getCardSupportType() {
        return cardSupportType;
    }

    public int getMode() {
        return mode;
    }

    public int getSlot() {
        return slot;
    }
}
