/*
 * Reads the device's reply to an EMV begin-transaction request. parse lets the base class split
 * the message into tagged fields, then copies each known key into its own property. Key 0xEF06
 * becomes an EMVHandleResultCode, text keys are decoded as ASCII strings, keys 0xFF10 and 0xBF04
 * become hex strings, and key 0xEF13 is kept as raw bytes. Every key is optional; a missing one
 * leaves its property unchanged, which is null for a fresh object.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.EMVHandleResultCode;

/**
 * EMV 开始交易的回复
 */
public class EMVBeginTransactionUplink extends UplinkBaseDeviceProtocolInitiative {

    /**
     * 响应代码
     */
    private EMVHandleResultCode resultCode;

    /**
     * 追加信息
     */
    private String cardInfo;

    /**
     * 十六进制数据
     */
    private String hexPayload;

    /**
     * 授权码
     */
    private String authCode = null;

    /**
     * EMV 过程
     */
    private String statusText = null;

    /**
     * 返回信息
     */
    private byte[] responseData = null;

    /**
     * The three receipt lines come from keys 0xBF2A, 0xBF2B and 0xBF2C in that order; sessionData
     * holds key 0xBF04 as hex, and receipt holds the ASCII text under key 0xBF17.
     */
    private String receiptLine1 = null;
    private String receiptLine2 = null;
    private String receiptLine3 = null;
    private String sessionData;
    private String receipt;

    /**
     * 设置响应代码
     *
     * @param value
     */
    public void setResultCode(EMVHandleResultCode value) {
        resultCode = value;
    }


    /**
     * 解析协议数据
     *
     * @param source
     * @throws ProtocolException
     */
    @Override
    public void parse(byte[] source) throws ProtocolException {
        try {
            super.parse(source);

            Field field;

            if ((field = fields.get(0xEF06)) != null) {
                // The single result byte is mapped to an enum value through
                // EMVHandleResultCode.fromValue.
                setResultCode(EMVHandleResultCode.fromValue(field.getByte()));
            }

            if ((field = fields.get(0xEF07)) != null) {
                // The charset is set before getString so the bytes are decoded as ASCII; every
                // text key below repeats this order.
                field.setCharset("ascii");
                setCardInfo(field.getString());
            }

            if ((field = fields.get(0xFF10)) != null) {
                // Binary keys are turned into hex text with Converter.bytesToHex rather than being
                // decoded as characters.
                setHexPayload(Converter.bytesToHex(field.getBytes()));
            }

            if ((field = fields.get(0xBF14)) != null) {
                field.setCharset("ascii");
                setAuthCode(field.getString());
            }

            if ((field = fields.get(0xBF2A)) != null) {
                field.setCharset("ascii");
                setReceiptLine1(field.getString());
            }

            if ((field = fields.get(0xBF2B)) != null) {
                field.setCharset("ascii");
                setReceiptLine2(field.getString());
            }

            if ((field = fields.get(0xBF2C)) != null) {
                field.setCharset("ascii");
                setReceiptLine3(field.getString());
            }

            if ((field = fields.get(0xBF04)) != null) {
                setSessionData(Converter.bytesToHex(field.getBytes()));
            }
            if ((field = fields.get(0xBF17)) != null) {
                field.setCharset("ascii");
                setReceipt(field.getString());
            }

            // Key 0xEF0D supplies the EMV process text kept in statusText.
            if ((field = fields.get(0xEF0D)) != null) {
                field.setCharset("ascii");
                setStatusText(field.getString());
            }

            if ((field = fields.get(0xEF13)) != null) {
                // Key 0xEF13 is stored exactly as getBytes returns it, without conversion.
                setResponseData(field.getBytes());
            }
        } catch (ProtocolException e) {
            // Base parse failures are rethrown with the DeserializePosMessage code, keeping the
            // message and cause.
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    public void setReceiptLine1(String receiptLine1) {
        this.receiptLine1 = receiptLine1;
    }

    public void setResponseData(byte[] responseData) {
        this.responseData = responseData;
    }

    public void setReceiptLine2(String receiptLine2) {
        this.receiptLine2 = receiptLine2;
    }

    public void setReceiptLine3(String receiptLine3) {
        this.receiptLine3 = receiptLine3;
    }

    public String getReceiptLine1() {
        return receiptLine1;
    }

    public void setCardInfo(String cardInfo) {
        this.cardInfo = cardInfo;
    }

    public String getReceiptLine2() {
        return receiptLine2;
    }

    public void setAuthCode(String authCode) {
        this.authCode = authCode;
    }

    public String getReceiptLine3() {
        return receiptLine3;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public byte[] getResponseData() {
        return responseData;
    }

    public EMVHandleResultCode getResultCode() {
        return resultCode;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public void setHexPayload(String hexPayload) {
        this.hexPayload = hexPayload;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getSessionData() {
        return sessionData;
    }

    public String getReceipt() {
        return receipt;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getHexPayload() {
        return hexPayload;
    }

}
