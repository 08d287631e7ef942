/*
 * Builds a downlink with primary field 0xFF and secondary field -16 (bit pattern 0xF0) that
 * carries a response code and, optionally, a payload and a step type. encode adds each non-null
 * value to the inherited field map: payload under 48913, step under 9 and response code under 2.
 * The superclass then serializes the message.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.PosCurrentOperationStepType;

/**
 * 事件处理的下行协议
 */

public class ProcessFeedbackDownlink extends DownlinkBaseDeviceProtocolInitiative {
    private String payload = null;
    /**
     * Defaults to "00", so field 2 goes out even if setResponseCode is never called. Only an
     * explicit null leaves it out.
     */
    private String responseCode = "00";
    private PosCurrentOperationStepType stepType;

    public ProcessFeedbackDownlink() {
        setSecondaryField((byte) -16);
        setPrimaryField((byte)0XFF);
    }

    public void setStepType(PosCurrentOperationStepType stepType) {
        this.stepType = stepType;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }
    @Override
    public byte[] encode() throws ProtocolException {
        try {
            if (payload != null) {
                // The payload text is converted with Converter.textToBytes and sent as a
                // byte-array field.
                byte[] data = Converter.textToBytes(payload);
                FieldImpl field = new FieldImpl(data);
                fields.put(48913, field);
            }
            if (stepType != null) {
                // The step type's value is narrowed to one byte.
                FieldImpl field = new FieldImpl((byte) stepType.getValue());
                fields.put(9, field);
            }
            if (responseCode != null) {
                FieldImpl field = new FieldImpl(responseCode);
                fields.put(2, field);
            }
            if (responseCode != null) {
                FieldImpl field = new FieldImpl(responseCode);
                // This response-code field carries the ascii charset, while the payload field has
                // none set.
                field.setCharset("ascii");
                fields.put(2, field);
            }
            return super.encode();
        } catch (ProtocolException e) {
            // Wrapped with the SerializePosMessage code, keeping the message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getPayload() {
        return payload;
    }

    public PosCurrentOperationStepType getStepType() {
        return stepType;
    }
}
