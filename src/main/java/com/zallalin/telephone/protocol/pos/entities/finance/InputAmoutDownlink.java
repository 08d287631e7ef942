/*
 * Builds a downlink with primary field 0xFF and secondary field 24 that can carry a list of text
 * lines. Callers set the lines before calling encode. encode packs them into field 5 of the
 * inherited field map and then hands the message to the superclass encoder.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.model.TextLine;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 请求刷卡金额的下行数据
 */

public class InputAmoutDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * When null, encode adds no field 5 and sends only the base message.
     */
    private List<TextLine> items;

    public InputAmoutDownlink(){
        setSecondaryField((byte) 24);
        setPrimaryField((byte)0XFF);
    }

    public void setItems(List<TextLine> items) {
        this.items = items;
    }
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if (items != null) {
                ByteArrayOutputStream itemStream = new ByteArrayOutputStream();
                // The line count takes one byte, because ByteArrayOutputStream.write(int) keeps
                // only the low 8 bits. For example, 3 lines are written as 0x03.
                itemStream.write(items.size());
                for (TextLine item : items) {
                    writeLine(item, itemStream);
                }

                itemStream.flush();
                itemStream.close();
                // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
                // count byte followed by each encoded line.
                FieldImpl amtField = new FieldImpl(itemStream.toByteArray());
                fields.put(5, amtField);
            }

            return super.encode();

        } catch (ProtocolException e) {
            // Rethrown with the SerializePosMessage code, keeping the original message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        } catch (IOException f) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, f.getMessage(), f);
        }
    }

    public List<TextLine> getItems() {
        return items;
    }

}
