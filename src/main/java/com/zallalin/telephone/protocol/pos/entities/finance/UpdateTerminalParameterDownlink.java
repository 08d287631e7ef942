/*
 * Builds a downlink that sets terminal parameters. Setters store five named string parameters and
 * an optional map from extra parameter IDs to values. encode adds each non-empty value as a text
 * field keyed by its parameter ID, then calls the inherited encode. Named parameters are written
 * first and the custom map last, so a map entry whose ID equals a named key is put after the named
 * one.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 设置终端参数
 */
public class UpdateTerminalParameterDownlink extends DownlinkBaseDeviceProtocolInitiative {
    /**
     * 参数48910（采用ascii 码格式）
    */
    private String param48910;
    /**
     * 参数48901（采用ascii 码格式）
    */
    private String param48901;
    /**
     * 参数48902（采用ascii 码格式）
    */
    private String param48902;
    /**
     * 参数48903（采用ascii 码格式）
    */
    private String param48903;
    /**
     * 参数48915（采用ascii 码格式）
    */
    private String param48915;
    /**
     * 参数ID值，参数值（Host端相应的参数信息，ascii码采用对应参数ID转为字符串保存格式参数ID - 参数值）
    */
    private Map<Integer, String> customParams = null;

    /**
     * Primary -1 and secondary 0x03 are fixed for every instance.
     */
    public UpdateTerminalParameterDownlink() {
        super();
        this.setSecondaryField((byte)0x03);
        this.setPrimaryField((byte) -1);
    }

    public void setParam48903(String param48903) {
        this.param48903 = param48903;
    }

    /**
     * The map is kept by reference, not copied, so changes the caller makes afterwards show up in
     * the next encode.
     */
    public void setCustomParams(Map<Integer, String> customParams) {
        this.customParams = customParams;
    }

    public void setParam48910(String param48910) {
        this.param48910 = param48910;
    }

    public void setParam48901(String param48901) {
        this.param48901 = param48901;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            // Each named key is its parameter number in hex (0xBF0E is 48910, matching the field
            // name), and every named value is marked ascii.
            if (!StringUtils.isEmpty(this.param48910)) {
                FieldImpl param48910Field = new FieldImpl(this.param48910);
                param48910Field.setCharset("ascii");
                this.fields.put(0xBF0E, param48910Field);
            }
            if (!StringUtils.isEmpty(this.param48901)) {
                FieldImpl param48901Field = new FieldImpl(this.param48901);
                param48901Field.setCharset("ascii");
                this.fields.put(0xBF05, param48901Field);
            }
            if (!StringUtils.isEmpty(this.param48902)) {
                FieldImpl param48902Field = new FieldImpl(this.param48902);
                param48902Field.setCharset("ascii");
                this.fields.put(0xBF06, param48902Field);
            }
            if (!StringUtils.isEmpty(this.param48903)) {
                FieldImpl param48903Field = new FieldImpl(this.param48903);
                param48903Field.setCharset("ascii");
                this.fields.put(0xBF07, param48903Field);
            }
            if (!StringUtils.isEmpty(this.param48915)) {
                FieldImpl param48915Field = new FieldImpl(this.param48915);
                param48915Field.setCharset("ascii");
                this.fields.put(0xBF13, param48915Field);
            }
            // A null map adds no extra fields, and neither does an empty one.
            if (this.customParams != null) {
                for (Map.Entry<Integer, String> param : this.customParams.entrySet()) {
                    // Unboxing the Integer key means a null key throws NullPointerException here,
                    // which the ProtocolException catch below does not wrap.
                    int parameterId = param.getKey();
                    String parameterValue = param.getValue();
                    // An entry is skipped when its value is null or "" or its ID is -1. Every
                    // other ID is used directly as the field key.
                    if (!StringUtils.isEmpty(parameterValue) && parameterId != -1) {
                        FieldImpl parameterField = new FieldImpl(parameterValue);
                        parameterField.setCharset("ascii");
                        // 参数44809按gbk编码
                        if (44809 == parameterId) parameterField.setCharset("gbk");
                        this.fields.put(parameterId, parameterField);
                    }
                }
            }
            return super.encode();
        } catch (ProtocolException e) {
            // Only a ProtocolException is rewrapped, keeping its message and cause and adding the
            // SerializePosMessage code; other exceptions pass through unchanged.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public void setParam48902(String param48902) {
        this.param48902 = param48902;
    }

    public void setParam48915(String param48915) {
        this.param48915 = param48915;
    }

    public Map<Integer, String> getCustomParams() {
        return customParams;
    }
    public String getParam48903() {
        return param48903;
    }

    public String getParam48910() {
        return param48910;
    }

    public String getParam48901() {
        return param48901;
    }

    public String getParam48902() {
        return param48902;
    }

    public String getParam48915() {
        return param48915;
    }
}
