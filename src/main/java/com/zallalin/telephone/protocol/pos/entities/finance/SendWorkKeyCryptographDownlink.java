/*
 * Builds a downlink that loads work keys into the terminal. Callers set any of four hex-encoded
 * key parts, a check value and four one-byte numeric attributes, and encode adds a field for each
 * one that is set before the base encoder serializes the message. Strings count as unset when null
 * and numbers when -1, so any subset can be sent. Hex strings become bytes through
 * Converter.hexStringToBytes, and numbers are narrowed to one byte.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.FieldImpl;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.DownlinkBaseDeviceProtocolInitiative;

/**
 * 下载工作密钥
 */
public class SendWorkKeyCryptographDownlink extends DownlinkBaseDeviceProtocolInitiative{
    /**
     * 密钥索引
    */
    private int keyIndex = -1;
    /**
     * 密钥模式
    */
    private int keyMode = -1;
    /**
     * 密钥调用类型
    */
    private int keyUsage = -1;
    /**
     * 工作主密钥A
    */
    private String workKeyA = null;
    /**
     * 工作主密钥B
    */
    private String workKeyB = null;
    /**
     * 工作主密钥C
    */
    private String workKeyC = null;
    /**
     * 工作主密钥D
    */
    private String workKeyD = null;
    /**
     * 密钥版本
    */
    private int keyVersion = -1;
    /**
     * 校验值
    */
    private String checkValue = null;

    /**
     * The constructor sets the secondary field to 0x02 and the primary to -1, so every instance is
     * encoded with these header values unless they are changed later.
     */
    public SendWorkKeyCryptographDownlink() {
        super();
        this.setSecondaryField((byte)0x02);
        this.setPrimaryField((byte) -1);
    }

    public void setKeyIndex(int keyIndex) {
        this.keyIndex = keyIndex;
    }

    public void setCheckValue(String checkValue) {
        this.checkValue = checkValue;
    }

    public void setKeyMode(int keyMode) {
        this.keyMode = keyMode;
    }

    public void setWorkKeyB(String workKeyB) {
        this.workKeyB = workKeyB;
    }

    public void setKeyUsage(int keyUsage) {
        this.keyUsage = keyUsage;
    }

    public void setWorkKeyC(String workKeyC) {
        this.workKeyC = workKeyC;
    }

    @Override
    public byte[] encode() throws ProtocolException {
        try {
            // The four key parts go to consecutive fields 0xBF08 through 0xBF0B, part A first.
            // Only a null value skips a key part.
            if (workKeyA != null) {
                FieldImpl workKeyField = new FieldImpl(Converter.hexStringToBytes(workKeyA));
                this.fields.put(0xBF08, workKeyField);
            }
            if (workKeyB != null) {
                FieldImpl workKeyField = new FieldImpl(Converter.hexStringToBytes(workKeyB));
                this.fields.put(0xBF09, workKeyField);
            }
            if (workKeyC != null) {
                FieldImpl workKeyField = new FieldImpl(Converter.hexStringToBytes(workKeyC));
                this.fields.put(0xBF0A, workKeyField);
            }
            if (workKeyD != null) {
                FieldImpl workKeyField = new FieldImpl(Converter.hexStringToBytes(workKeyD));
                this.fields.put(0xBF0B, workKeyField);
            }
            // The byte casts keep only the low 8 bits: 255 is sent as 0xFF and 300 wraps to 44. A
            // negative value other than -1, such as -2, passes the check and is sent as 0xFE.
            if (keyMode != -1) {
                FieldImpl keyModeField = new FieldImpl((byte)keyMode);
                this.fields.put(0xBF27, keyModeField);
            }
            if (keyUsage != -1) {
                FieldImpl keyUsageField = new FieldImpl((byte)keyUsage);
                this.fields.put(0xBF28, keyUsageField);
            }
            if (keyIndex != -1) {
                FieldImpl keyIndexField = new FieldImpl((byte)keyIndex);
                this.fields.put(0xBF26, keyIndexField);
            }
            if (keyVersion != -1) {
                FieldImpl keyVersionField = new FieldImpl((byte)keyVersion);
                this.fields.put(0xBF0C, keyVersionField);
            }
            // The check value is hex-decoded like the key parts and stored in 0xBF25. It is sent
            // as given, with no computation or comparison against the keys here.
            if (checkValue != null) {
                FieldImpl checkValueField = new FieldImpl(Converter.hexStringToBytes(checkValue));
                this.fields.put(0xBF25, checkValueField);
            }
            return super.encode();
        } catch (ProtocolException e) {
            // Any failure reported as ProtocolException, including one from the base encoder, is
            // rethrown with the SerializePosMessage code, keeping the original message and cause.
            throw new ProtocolException(ProtocolErrorCode.SerializePosMessage, e.getMessage(), e);
        }
    }

    public void setKeyVersion(int keyVersion) {
        this.keyVersion = keyVersion;
    }

    public void setWorkKeyD(String workKeyD) {
        this.workKeyD = workKeyD;
    }

    public void setWorkKeyA(String workKeyA) {
        this.workKeyA = workKeyA;
    }

    public int getKeyIndex() {
        return keyIndex;
    }

    public int getKeyMode() {
        return keyMode;
    }

    public int getKeyUsage() {
        return keyUsage;
    }

    public String getWorkKeyA() {
        return workKeyA;
    }

    public String getCheckValue() {
        return checkValue;
    }

    public String getWorkKeyB() {
        return workKeyB;
    }

    public String getWorkKeyC() {
        return workKeyC;
    }

    public String getWorkKeyD() {
        return workKeyD;
    }

    public int getKeyVersion() {
        return keyVersion;
    }
}
