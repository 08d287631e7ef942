/*
 * Builds a downlink with primary field 0xFF and secondary field 22 that carries up to six optional
 * parts: header, body, footer and trailer bytes, a status byte, and a text string. encode copies
 * each non-null part into the inherited field map under its own key, then hands the message to the
 * superclass encoder. Parts left null are absent from the message.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 打印数据的下行协议数据
 */

public class PrintDataDownlink extends DownlinkBaseDeviceProtocolInitiative {
    private byte[] header = null;
    private byte[] body = null;
    private byte[] footer = null;
    /**
     * Boxed so that null can mean "not sent". Once set, any byte value is sent, including 0.
     */
    private Byte status = null;
    private byte[] trailer = null;
    private String text;

    public PrintDataDownlink() {
        setSecondaryField((byte) 22);
        setPrimaryField((byte)0XFF);
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setHeader(byte[] header) {
        this.header = header;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }

    public void setFooter(byte[] footer) {
        this.footer = footer;
    }
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if (header != null) {
                FieldImpl field = new FieldImpl(header);
                fields.put(48914, field);
            }

            if (body!= null) {
                FieldImpl field = new FieldImpl(body);
                fields.put(48918, field);
            }

            if (footer != null) {
                FieldImpl field = new FieldImpl(footer);
                fields.put(48921, field);
            }

            // The status is added after the footer but uses key 48920, which lies between the body
            // key and the footer key.
            if (status != null) {
                FieldImpl field = new FieldImpl(status.byteValue());
                fields.put(48920, field);
            }


            // The trailer is set through setTrailer, which is declared after encode.
            if (trailer != null) {
                FieldImpl field = new FieldImpl(trailer);
                fields.put(48922, field);
            }
            if (text != null) {
                // The text goes to key 48942 as a String field with no charset set here.
                FieldImpl field = new FieldImpl(text);
                fields.put(48942, field);
            }

            return super.encode();
        } catch (ProtocolException e) {
            // Wrapped with the SerializePosMessage code, keeping the message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }

    }

    public void setTrailer(byte[] trailer) {
        this.trailer = trailer;
    }

    public byte[] getHeader() {
        return header;
    }

    public byte[] getBody() {
        return body;
    }

    public byte[] getFooter() {
        return footer;
    }

    public byte[] getTrailer() {
        return trailer;
    }

    public Byte getStatus() {
        return status;
    }

    public String getText() {
        return text;
    }
}
