/*
 * Parses a feedback uplink from the device into up to ten values. parse runs the base parser to
 * fill the field map, then checks each known key in turn and stores whatever it finds. It produces
 * the step type from field 9 via PosCurrentOperationStepType.fromValue, five strings decoded with
 * Converter.bytesToString, three strings read as ASCII text and one raw byte array. Keys that are
 * absent leave their values untouched, so on a fresh object those stay null. The getters return
 * the stored values, and parse fills them through the same public setters.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.PosCurrentOperationStepType;

/**
 * 事件处理的上行协议
 */
public class ProcessFeedbackUplink extends UplinkBaseDeviceProtocolInitiative {
    private String primaryData;
    private String secondaryData;
    private String operatorCode = null;
    private String extraInfo;
    private String terminalData;
    private String statusText = null;
    /**
     * Stays null when field 61203 is missing. getRawPayload returns this same array reference, so
     * a caller that changes it changes the stored value.
     */
    private byte[] rawPayload = null;
    private String authCode = null;
    private String messageText;
    private PosCurrentOperationStepType stepType;

    public void setStepType(PosCurrentOperationStepType stepType) {
        this.stepType = stepType;
    }

    @Override
    public void parse(byte[] serialized) throws ProtocolException {
        try {
            super.parse(serialized);
            // Field 9 holds one byte mapped to a step type. It is the same key that
            // ProcessFeedbackDownlink writes its step into.
            Field stepTypeField = fields.get(9);
            if (stepTypeField!= null) {

                setStepType(PosCurrentOperationStepType.fromValue(stepTypeField.getByte()));
            }
            // Fields 61191, 65296, 48900, 48919 and 48912 are all decoded with
            // Converter.bytesToString rather than through a charset on the field.
            Field primaryDataField = fields.get(61191);
            if (primaryDataField!= null) {
                setPrimaryData(Converter.bytesToString(primaryDataField.getBytes()));
            }
            Field secondaryDataField = fields.get(65296);
            if (secondaryDataField!= null) {
                setSecondaryData(Converter.bytesToString(secondaryDataField.getBytes()));
            }
            // Fields 48916, 61197 and 5 are read with getString after the ascii charset is set on
            // the field itself.
            Field operatorCodeField = fields.get(48916);
            if (operatorCodeField!= null) {
                operatorCodeField.setCharset("ascii");
                setOperatorCode(operatorCodeField.getString());
            }
            Field extraInfoField = fields.get(48900);
            if (extraInfoField!= null) {
                setExtraInfo(Converter.bytesToString(extraInfoField.getBytes()));
            }
            Field terminalDataField = fields.get(48919);
            if (terminalDataField!= null) {
                setTerminalData(Converter.bytesToString(terminalDataField.getBytes()));
            }
            Field statusTextField = fields.get(61197);
            if (statusTextField!= null) {
                statusTextField.setCharset("ascii");
                setStatusText(statusTextField.getString());
            }
            // The bytes of field 61203 are kept undecoded, exactly as getBytes returns them.
            Field payloadField = fields.get(61203);
            if (payloadField!= null) {
                setRawPayload(payloadField.getBytes());
            }
            Field authCodeField = fields.get(48912);
            if (authCodeField!= null) {
                setAuthCode(Converter.bytesToString(authCodeField.getBytes()));
            }
            // The downlinks here write field 5 as a count byte followed by text lines, but on this
            // uplink it is read back as one ASCII string.
            Field messageTextField = fields.get(5);
            if (messageTextField!= null) {
                messageTextField.setCharset("ascii");
                setMessageText(messageTextField.getString());
            }
        } catch (ProtocolException e) {
            // A failure at any key stops the remaining lookups. Values already set before that
            // point stay in place on this object.
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setMessageText(String messageText) {
        this.messageText = messageText;
    }

    public void setRawPayload(byte[] rawPayload) {
        this.rawPayload = rawPayload;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public void setPrimaryData(String primaryData) {
        this.primaryData = primaryData;
    }

    public String getMessageText() {
        return messageText;
    }

    public void setSecondaryData(String secondaryData) {
        this.secondaryData = secondaryData;
    }

    public String getAuthCode() {
        return authCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public PosCurrentOperationStepType getStepType() {
        return stepType;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getPrimaryData() {
        return primaryData;
    }

    public void setTerminalData(String terminalData) {
        this.terminalData = terminalData;
    }

    public String getSecondaryData() {
        return secondaryData;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getTerminalData() {
        return terminalData;
    }

    public String getStatusText() {
        return statusText;
    }

    public byte[] getRawPayload() {
        return rawPayload;
    }
}
