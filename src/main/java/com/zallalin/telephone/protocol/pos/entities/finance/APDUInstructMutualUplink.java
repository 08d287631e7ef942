/*
 * Reads the device's reply to an APDU command. The base class parse fills the inherited fields map
 * from the raw bytes. The field under key 48913 is then converted to a hex string and stored as
 * the response. getApduResponse returns that string, or null when the reply had no such field on a
 * fresh object. Parse failures are rethrown with the DeserializePosMessage code.
 */
package com.zallalin.telephone.protocol.pos.entities.finance;

import com.zallalin.device.protocol.Field;
import com.zallalin.sdk.Converter;
import com.zallalin.telephone.protocol.exception.ProtocolException;
import com.zallalin.telephone.protocol.exception.ProtocolErrorCode;
import com.zallalin.telephone.protocol.pos.UplinkBaseDeviceProtocolInitiative;

public class APDUInstructMutualUplink extends UplinkBaseDeviceProtocolInitiative
{
    /**
     * APDU响应(hex string)
     */
    private String apduResponse = null;

    /**
     * 将二进制数据流实例化/反序列化为数据结构对象
     *
     * @param bytes 透传数据的二进制，不可为null
     * @throws ProtocolException 数据流被损坏或者不是RS232对象的二进制
     *                           无效的语法）时被触发RS232反序列化错误
     */
    @Override
    public void parse(byte[] bytes) throws ProtocolException
    {
        try
        {
            // This must run first, because the lookup below reads the map it fills.
            super.parse(bytes);
            Field apduResponseField = this.fields.get(48913);
            // A missing field is not an error; apduResponse just keeps its earlier value.
            if (apduResponseField != null)
            {
                this.setApduResponse(Converter.bytesToHexString(apduResponseField
                        .getBytes()));
            }

        }
        catch (ProtocolException e)
        {
            throw new ProtocolException(
                    ProtocolErrorCode.DeserializePosMessage, e.getMessage(), e);
        }
    }

    /**
     * 设置APDU响应(hex string)
     *
     * @param apduResponse
     */
    public void setApduResponse(String apduResponse)
    {
        this.apduResponse = apduResponse;
    }

    /**
     * 获取APDU响应(hex string)
     */
    public String getApduResponse()
    {
        return this.apduResponse;
    }
}
