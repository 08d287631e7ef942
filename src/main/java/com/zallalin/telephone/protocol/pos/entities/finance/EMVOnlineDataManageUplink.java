/*
 * Reads the device's reply after online EMV data has been handed to it. parse lets the base class
 * split the message into tagged fields, then maps key 0xEF06 to an EMVHandleResultCode. It renders
 * keys 0xFF0A, 0xFF0E and 0xFF0F as hex strings for issuer data, script result and script detail,
 * and keeps key 0xEF13 as raw bytes. Missing keys leave their properties unchanged, which is null
 * for a fresh object.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;
import com.zallalin.telephone.protocol.pos.entity.EMVHandleResultCode;

/**
 * EMV 数据管理的回复
 */
public class EMVOnlineDataManageUplink extends UplinkBaseDeviceProtocolInitiative {

    /**
     * 结果代码
     */
    private EMVHandleResultCode resultCode;

    /**
     * 发卡行数据
     */
    private String issuerData;

    /**
     * 响应脚本结果
     */
    private String scriptResult;

    /**
     * 响应脚本详情
     */
    private String scriptDetail;

    /**
     * 返回的二进制数据
     */
    private byte[] responseData = null;

    /**
     * 设置结果代码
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

            // The result byte goes through EMVHandleResultCode.fromValue, the same mapping the
            // begin-transaction reply uses.
            if ((field = fields.get(0xEF06)) != null) {
                setResultCode(EMVHandleResultCode.fromValue(field.getByte()));
            }

            // The issuer and script keys are binary, so Converter.bytesToHex turns them into hex
            // text instead of decoding characters.
            if ((field = fields.get(0xFF0A)) != null) {
                setIssuerData(Converter.bytesToHex(field.getBytes()));
            }

            if ((field = fields.get(0xFF0E)) != null) {
                setScriptResult(Converter.bytesToHex(field.getBytes()));
            }

            if ((field = fields.get(0xFF0F)) != null) {
                setScriptDetail(Converter.bytesToHex(field.getBytes()));
            }

            if ((field = fields.get(0xEF13)) != null) {
                // The bytes from key 0xEF13 are stored exactly as getBytes returns them, with no
                // conversion.
                setResponseData(field.getBytes());
            }
        } catch (ProtocolException e) {
            // Base parse failures are rethrown with the DeserializePosMessage code, keeping the
            // message and cause.
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 设置发卡行数据
     *
     * @param value
     */
    public void setIssuerData(String value) {
        issuerData = value;
    }

    /**
     * 设置返回的二进制
     *
     * @param value
     */
    public void setResponseData(byte[] value) {
        responseData = value;
    }

    /**
     * 设置响应脚本结果
     *
     * @param value
     */
    public void setScriptResult(String value) {
        scriptResult = value;
    }

    /**
     * 设置响应脚本详情
     *
     * @param value
     */
    public void setScriptDetail(String value) {
        scriptDetail = value;
    }

    /**
     * 获取返回的二进制数据
     *
     * @return
     */
    public byte[] getResponseData() {
        return responseData;
    }

    /**
     * 获取结果代码
     *
     * @return
     */
    public EMVHandleResultCode getResultCode() {
        return resultCode;
    }

    /**
     * 获取发卡行数据
     *
     * @return
     */
    public String getIssuerData() {
        return issuerData;
    }

    /**
     * 获取响应脚本结果
     *
     * @return
     */
    public String getScriptResult() {
        return scriptResult;
    }

    /**
     * 获取响应脚本详情
     *
     * @return
     */
    public String getScriptDetail() {
        return scriptDetail;
    }
}
