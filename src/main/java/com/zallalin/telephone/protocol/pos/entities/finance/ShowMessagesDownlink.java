/*
 * Builds a downlink that asks the terminal to show one message. Setters store the mode, text, icon
 * pattern and duration, and encode turns each value that is set into a field under its own integer
 * key before calling the inherited encode. Values must be set before encode runs for them to be
 * included.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.ShowPatternValue;

import org.apache.commons.lang3.StringUtils;

/**
 * 终端显示一条信息
 */
public class ShowMessagesDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * 显示模式
    */
    private int mode = -1;
    /**
     * 显示内容
    */
    private String message;
    /**
     * 显示图标样式
    */
    private ShowPatternValue pattern;
    /**
     * 显示持续时间
     */
    private Byte duration;
    /**
     * Fixes the command pair to primary -1 and secondary 0x13, and starts duration at 1 so a
     * duration field is sent even if the caller never sets one.
     */
    public ShowMessagesDownlink() {
        super();
        this.setPrimaryField((byte) -1);
        this.setSecondaryField((byte)0x13);
        // 默认值为1,后续可在上层重新赋值
        this.duration = 1;
    }

    /**
     * Any value other than -1 is sent, and the byte cast in encode keeps only the low eight bits,
     * so 300 goes out as 44.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPattern(ShowPatternValue pattern) {
        this.pattern = pattern;
    }

    /**
     * Passing null leaves the duration field out of the next encode.
     */
    public void setDuration(Byte duration) {
        this.duration = duration;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            // -1 is the unset marker from the field initializer.
            if (mode != -1) {
                FieldImpl modeField = new FieldImpl((byte)mode);
                this.fields.put(4, modeField);
            }
            // isEmpty is true for both null and "", so neither produces a field, while a blank " "
            // is still sent.
            if (!StringUtils.isEmpty(this.message)) {
                FieldImpl messageField = new FieldImpl(this.message);
                this.fields.put(5, messageField);
            }
            if (duration != null) {
                FieldImpl timeField = new FieldImpl(this.duration.byteValue());
                this.fields.put(0xBF22, timeField);
            }
            if (this.pattern != null) {
                FieldImpl patternField = new FieldImpl((byte) this.pattern.getValue());
                this.fields.put(10, patternField);
            }
            return super.encode();
        } catch (ProtocolException e) {
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public ShowPatternValue getPattern() {
        return pattern;
    }

    public int getMode() {
        return mode;
    }

    public String getMessage() {
        return message;
    }

    public Byte getDuration() {
        return duration;
    }
}
