/*
 * Reads the device's reply to a data security management request. After the base class parses the
 * raw bytes into tagged fields, parse renders the bytes under keys 0xBF10 and 0xBF11 as hex
 * strings with Converter.bytesToHex. It stores them as primary and secondary data.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

/**
 * 返回数据安全管理结果
 */
public class DataSafeManageUplink extends UplinkBaseDeviceProtocolInitiative {

    /**
     * 主数据
     */
    private String primaryData = null;

    /**
     * 次数据
     */
    private String secondaryData = null;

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
            // An absent key leaves the matching string unchanged, null for a fresh object, so
            // callers must allow for null.
            if ((field = fields.get(0xBF10)) != null) {
                setPrimaryData(Converter.bytesToHex(field.getBytes()));
            }

            if ((field = fields.get(0xBF11)) != null) {
                setSecondaryData(Converter.bytesToHex(field.getBytes()));
            }
        } catch (ProtocolException e) {
            // Base parse failures are rethrown with the DeserializePosMessage code, keeping the
            // message and cause.
            throw new ProtocolException(ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 设置主数据
     *
     * @param value
     */
    public void setPrimaryData(String value) {
        primaryData = value;
    }

    /**
     * 设置次数据
     *
     * @param value
     */
    public void setSecondaryData(String value) {
        secondaryData = value;
    }

    /**
     * 获取主数据
     *
     * @return
     */
    public String getPrimaryData() {
        return primaryData;
    }

    /**
     * 获取次数据
     *
     * @return
     */
    public String getSecondaryData() {
        return secondaryData;
    }
}
